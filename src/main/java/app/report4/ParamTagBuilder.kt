/*
 * Writes a "name" paragraph with the given text, then a "value" paragraph whose body comes from
 * the supplied lambda.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class ParamTagBuilder(private val name: String, private val content: (HtmlBuilder) -> Unit, private val builder: ReportSections): (HtmlBuilder) -> Unit
{
    override fun invoke(it: HtmlBuilder)
    {
        builder.htmlBlock(it, "p", arrayOf("name"), HtmlTagTextLambda(name));
        builder.htmlBlock(it, "p", arrayOf("value"), HtmlTagBlockLambda(content))
    }
}
