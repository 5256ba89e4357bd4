/*
 * Returns an attachment's id and ignores every other field.
 */
package app.ui.compose

object AttachmentUriSelector : (ReportState.AttachmentData) -> Any? {
    override fun invoke(attachment: ReportState.AttachmentData): Any? {
        return attachment.id
    }
}
