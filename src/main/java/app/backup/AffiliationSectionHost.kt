package app.backup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Re-runs the action card with the captured arguments when its scope recomposes.
internal class AffiliationSectionHost(private val modifier: Modifier, private val count: Int?, private val enabled: Boolean, private val showLink: Boolean, private val onClick: ConditionalAction, private val onDismiss: () -> Unit, private val onLinkClick: () -> Unit) {

    @Composable
    operator fun invoke() {
        // Every captured value is forwarded unchanged, with showLink placed before the three
        // callbacks.
        ResultScreen.ActionCard(modifier, count, enabled, showLink, onClick, onDismiss, onLinkClick);
    }
}
