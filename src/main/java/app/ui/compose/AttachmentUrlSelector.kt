/*
 * Function object that returns an attachment's id as its string key.
 */
package app.ui.compose

object AttachmentUrlSelector : (ReportState.AttachmentData) -> String {
    override fun invoke(attachment: ReportState.AttachmentData): String {
        return attachment.id
    }
}
