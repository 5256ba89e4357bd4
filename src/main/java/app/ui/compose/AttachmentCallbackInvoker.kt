/*
 * Binds one attachment to a selection callback, giving a no-argument action that reports that
 * attachment when run.
 */
package app.ui.compose

class AttachmentCallbackInvoker(
    private val onSelect: (ReportState.AttachmentData) -> Unit,
    private val attachment: ReportState.AttachmentData,
) : () -> Unit {

    override fun invoke() {
        onSelect(attachment)
    }
}
