/*
 * Binds one attachment to a click handler, giving a no-argument callback that passes that
 * attachment on.
 */
package app.ui.compose

import app.ui.compose.ReportState.AttachmentData

class AttachmentCallback(
    private val onClick: (AttachmentData) -> Unit,
    private val attachment: AttachmentData,
) : () -> Unit {
    override fun invoke() {
        onClick(attachment)
    }
}
