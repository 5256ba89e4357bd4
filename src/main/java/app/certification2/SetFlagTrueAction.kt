/*
 * Action that sets the held Boolean state to true when invoked.
 */
package app.certification2

import androidx.compose.runtime.MutableState

class SetFlagTrueAction(val stateHolder: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        stateHolder.value = true
    }
}
