/*
 * Suspends while the bottom sheet is shown, then expands it, so expand starts only after show
 * returns.
 */
package app.navigation

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun expandSheetCoroutine(sheetHolder: BottomSheetScaffoldState) {
    sheetHolder.bottomSheetState.show()
        .also {
            sheetHolder.bottomSheetState.expand()
        }
}
