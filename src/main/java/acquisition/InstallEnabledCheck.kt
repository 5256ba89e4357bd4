/*
 * Sets the enabled check to return true only while the screen-record state holder is in a finished
 * state or idle.
 */
package acquisition

import app.screenrecord.ScreenRecordUiState
import app.screenrecord.UiStateHolder

fun installEnabledCheck(
    uiStateHolder: EnabledCheckHolder,
    stateHolder: UiStateHolder
) {
    uiStateHolder.enabledCheck = {
        val state = stateHolder.currentState
        state is ScreenRecordUiState.FinishedState || state == ScreenRecordUiState.IdleState
    }
}
