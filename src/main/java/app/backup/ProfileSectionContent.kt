/*
 * Draws only the workspace status row from plain values rather than a whole view state, and sends
 * the row's press to onAction.
 */
package app.backup

import androidx.compose.runtime.Composable

class ProfileSectionContent(
    private val workspacesCount: Int,
    private val showWorkspacesCount: Boolean,
    private val showPurchaseButton: Boolean,
    private val affiliationEnabled: Boolean,
    private val cloudSyncOptedIn: Boolean?,
    private val onAction: () -> Unit,

    ) {
    @Composable
    operator fun invoke() {
        // Unlike ProfileContent, the status flag comes from showPurchaseButton and enabled comes
        // from affiliationEnabled.
        StatusRow(
            count = workspacesCount,
            showCount = showWorkspacesCount,
            enabled = affiliationEnabled,
            valid = cloudSyncOptedIn,
            showStatus = showPurchaseButton,
            onPressToggle = onAction,
        )
    }
}
