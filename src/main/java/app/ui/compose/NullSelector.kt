/*
 * Returns null for every attachment, whatever its contents.
 */
package app.ui.compose

object NullSelector : (ReportState.AttachmentData) -> Any? {

    override fun invoke(attachment: ReportState.AttachmentData): Any? {
        return null
    }
}
