/*
 * Action that sets the given MutableState flag to true when invoked.
 */
package app.report

import androidx.compose.runtime.MutableState

class SetFlagTrueAction(private val visibleState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() { visibleState.value = true }
}
