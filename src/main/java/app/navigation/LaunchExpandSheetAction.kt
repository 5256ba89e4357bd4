/*
 * Wraps the suspend sheet expansion in a plain callback: invoking it launches expandSheetCoroutine
 * in the given scope and returns at once.
 */
package app.navigation

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class LaunchExpandSheetAction(private val scope: CoroutineScope, private val sheetHolder: BottomSheetScaffoldState) :
    () -> Unit {
    override fun invoke() {
        // Cancelling scope also cancels an expansion that is still running.
        scope.launch {
            expandSheetCoroutine(sheetHolder)
        }
    }
}
