/*
 * Writes a section-subtitle h4 through ReportSections.htmlBlock, holding an inline-text span with
 * the text, preceded by an image when a path is given.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import java.nio.file.Path

class AttributeTableLambda(val text: String, val paths: Path?, val owner: LocationSection) : (HtmlBuilder) -> Unit {
    override fun invoke(section: HtmlBuilder) {
        ReportSections.htmlBlock(section, "h4", classes = arrayOf("section-subtitle"), body = HtmlTagBlock {
            ReportSections.htmlBlock(this, "span", classes = arrayOf("inline-text")) {
                // With a null path only the text is written; otherwise owner.absoluteUrl turns the
                // path string into the image URL.
                paths?.let { ReportSections.imageWithoutClasses(owner, this, owner.absoluteUrl(paths.toString())) }
                text(text)
            }
        })
    }
}
