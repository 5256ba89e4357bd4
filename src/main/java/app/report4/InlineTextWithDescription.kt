/*
 * Writes the icon-and-title pair inside an inline-text span, followed by a description div with
 * the given text, both through the same ReportSections.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class InlineTextWithDescription(private val builder: ReportSections, private val label: String, private val description: String): (HtmlBuilder) -> Unit
{
    override fun invoke(it: HtmlBuilder)
    {
        val r = builder;
        r.htmlBlock(it, "span", arrayOf("inline-text"), IconTitleBuilder(r, label));
        r.htmlBlock(it, "div", arrayOf("description"), DescriptionTagBuilder(description))
    }
}
