/*
 * Lets the affiliation screen be called with no arguments. It keeps the title and both callbacks
 * as fields and hands them unchanged to AffiliationScreen when invoked inside a composition.
 */
package app.affiliation

import androidx.compose.runtime.Composable
import app.navigation.ErrorRetryHandlerAlt
import app.navigation.NavigateUpAction2

class ErrorDialogContent(
    private val title: String,
    private val onRetry: NavigateUpAction2,
    private val onDismiss: ErrorRetryHandlerAlt,
) {
    @Composable
    operator fun invoke() {
        AffiliationScreen(
            title = title,
            onRetry = onRetry,
            onDismiss = onDismiss,
        )
    }
}
