package app.compose

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * Suspends until state.bottomSheetState.hide() returns, exactly like loadDataCoroutine.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun syncCoroutine(state: BottomSheetScaffoldState) {
    state.bottomSheetState.hide()
}
