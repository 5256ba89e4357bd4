package app.archive.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows the retry button with the given modifier and click handler.
 */
@Composable
fun ScreenWrapper(modifier: Modifier, onClick: () -> Unit) {
    // Both arguments go to RetryButton unchanged.
    RetryButton(modifier, onClick)
}
