package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class InlineTextLambda(
    val section: ReportSections,
    val assetPath: String,
    val text: String,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        // The asset path is placed under the Android asset URL, then the text follows in a title
        // div.
        val blockAction: HtmlBuilder.() -> Unit = {
            ReportSections.imageWithoutClasses(section, builder, "file:///android_asset/$assetPath")
            section.htmlBlock(builder, "div", arrayOf("title"), TextParagraphLambda(text))
        }
        builder.blockAction()
    }
}
