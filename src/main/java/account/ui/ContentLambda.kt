/*
 * Wraps a composable call so the flag and both navigation references captured at construction are
 * passed to AccountTypeScreen in that order.
 */
package account.ui

import androidx.compose.runtime.Composable
import app.navigation.NavigateUpReference0
import app.navigation.NavigateUpReference22

class ContentLambda(private val isEnabled: Boolean, private val onAction: NavigateUpReference0, private val onDismiss: NavigateUpReference22) {
    @Composable
    operator fun invoke() {
        AccountTypeScreen(isEnabled, onAction, onDismiss)
    }
}
