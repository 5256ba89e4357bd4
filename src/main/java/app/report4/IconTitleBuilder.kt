/*
 * Writes the bundled auth.svg icon, followed by a div with class "title" holding the label.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class IconTitleBuilder(private val builder: ReportSections, private val label: String): (HtmlBuilder) -> Unit
{
    override fun invoke(it: HtmlBuilder)
    {
        builder.imageWithoutClasses(it, "file:///android_asset/auth.svg")
        builder.htmlBlock(it, "div", arrayOf("title"), TitleTagBuilder(label));
    }
}
