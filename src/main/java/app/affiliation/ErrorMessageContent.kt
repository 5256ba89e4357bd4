/*
 * Renders a retry button labelled with the localized retry string. Pressing it calls the stored
 * retry handler with no arguments, so the button keeps no state of its own.
 */
package app.affiliation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.navigation.NavigateUpAction2

class ErrorMessageContent(
    private val onRetry: NavigateUpAction2,
) {
    @Composable
    operator fun invoke() {
        AffiliationActionButton(
            onClick = { onRetry() },
            title = stringResource(
                id = R.string.action_retry
            )
        )
    }
}
