package app.navigation

import kotlinx.coroutines.flow.MutableStateFlow

/** Set once the catalogue has shown its first state outside search. */
val stateFlag = MutableStateFlow(false)

/**
 * Stateless singleton that always writes true, so repeated calls have the same effect.
 */
object SetStateTrueAction : () -> Unit {
    override fun invoke() {
        stateFlag.value = true
    }
}
