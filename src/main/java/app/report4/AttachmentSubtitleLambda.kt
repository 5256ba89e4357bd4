/*
 * Writes one attachment's subtitle as an h4 element with class "section-subtitle" holding the
 * given text; AttachmentSection builds one of these for each file.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import app.report4.ReportSections.Companion.htmlBlock

class AttachmentSubtitleLambda(
    val section: AttachmentSection,
    val subtitle: String,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        val tagAction: HtmlBuilder.() -> Unit = {
            builder.htmlBlock("h4", "section-subtitle") { text(subtitle) }
        }
        tagAction(builder)
    }
}
