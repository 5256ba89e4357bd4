package app.screenrecord

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

/**
 * Holds the current UI state for screen recording.
 */
class UiStateHolder() {
    // mutableStateOf with NeverEqualPolicy ensures that updates to the property
    // trigger an event even if the new value is identical to the previous one.
    val stateStore = mutableStateOf<ScreenRecordUiState?>(null, neverEqualPolicy())
    /**
     * Plain var, not snapshot state: writes here trigger no recomposition, unlike stateStore.
     */
    var currentState : ScreenRecordUiState = ScreenRecordUiState.IdleState
}
