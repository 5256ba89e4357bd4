/*
 * Writes a span with class "inline-text" that holds the label and value through InlineTextLambda,
 * followed by a div with class "description" holding the description. Both go through the
 * section's htmlBlock.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class InlineTextBlockLambda(
    val section: ReportSections,
    val label: String,
    val value: String,
    val description: String,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        val blockAction: HtmlBuilder.() -> Unit = {
            section.htmlBlock(builder, "span", arrayOf("inline-text"), InlineTextLambda(section, label, value))
            section.htmlBlock(builder, "div", arrayOf("description"), DescriptionLambda(description))
        }
        builder.blockAction()
    }
}
