/*
 * Runs the optional header builder against the section's own writer, adds the header-top class
 * when asked, then writes a table whose content comes from bodyBlock.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class SectionWrapLambda2(val headerBuilder: (HtmlBuilder.() -> Unit)?, val section: ReportSections, val withHeader: Boolean, val bodyBlock: (HtmlBuilder) -> Unit) : (HtmlBuilder) -> Unit {
    override fun invoke(html: HtmlBuilder) {
        headerBuilder?.invoke(section.htmlWriter)
        if (withHeader) {
            ReportSections.addClasses(html, arrayOf("header-top"))
        }
        html.tag("table", false, false) { bodyBlock(html) }
    }
}
