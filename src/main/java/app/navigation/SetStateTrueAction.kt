package app.navigation

/**
 * Stateless singleton that always writes true, so repeated calls have the same effect.
 */
object SetStateTrueAction : () -> Unit {
    override fun invoke() {
        stateFlag.value = true
    }
}
