/*
 * Copies the latest capture status from a Compose state into the UiStateHolder.
 */
package app.screenrecord

import androidx.compose.runtime.MutableState

class ObserveCaptureStatusCoroutine(
    private val controller: UiStateHolder,
    private val statusState: MutableState<ScreenRecordUiState>,
) {
    fun run() {

        val newUiState = statusState.value
        // Checking currentState first means stateStore is written only when the status has
        // actually changed, so repeated runs with the same value cause no update.
        if (controller.currentState != newUiState) {
            controller.currentState = newUiState
            controller.stateStore.value = newUiState
        }
    }
}
