/*
 * Wraps one attachment group as composable content, passing the group and the selection callback
 * to showAttachment unchanged.
 */
package app.ui.compose

import androidx.compose.runtime.Composable

class AttachmentsPanelContent(
    private val attachments: ReportState.AttachmentGroup,
    private val onSelect: (ReportState.AttachmentData) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        showAttachment(
            data = attachments,
            onSelect = onSelect,
        )
    }

}
