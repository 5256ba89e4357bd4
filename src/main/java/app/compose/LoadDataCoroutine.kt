package app.compose

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * Suspends until state.bottomSheetState.hide() returns and adds nothing to that call.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun loadDataCoroutine(state: BottomSheetScaffoldState) {
    state.bottomSheetState.hide()
}
