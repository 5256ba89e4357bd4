/*
 * Holds the home screen's five callbacks and passes them unchanged, in order, to HomeScreen; all
 * share one type, so their order matters.
 */
package acquisition.list.ui

import androidx.compose.runtime.Composable

internal class ScreenContentLambda(
    private val onRetry: () -> Unit,
    private val onClose: () -> Unit,
    private val onSelect: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        HomeScreen(onRetry, onClose, onSelect, onRefresh, onDismiss)
    }
}
