/*
 * Same as SetFlagTrueAction: invoking it sets the given flag to true.
 */
package app.report

import androidx.compose.runtime.MutableState

class ShowFlagAction(private val visibleState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() { visibleState.value = true }
}
