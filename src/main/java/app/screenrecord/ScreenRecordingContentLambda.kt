/*
 * Wraps the setup screen in a callable composable. Invoking it renders SetupScreen with the button
 * item, the shared pair state, the current data, the change callback and the UI state holder.
 */
package app.screenrecord

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.flows.item.FormItem

class ScreenRecordingContentLambda(
    private val state: FormItem.ButtonItem,
    private val pairState: MutableState<Pair<Boolean, Boolean>>,
    private val data: ScreenRecordingAcquisitionData,
    private val onChange: (ScreenRecordingAcquisitionData) -> Unit,
    screenRecordViewModel: ScreenRecordViewModel,
    private val controller: UiStateHolder,
) {
    @Composable
    operator fun invoke() {
        SetupScreen(state, pairState, data, onChange, controller)
    }
}
