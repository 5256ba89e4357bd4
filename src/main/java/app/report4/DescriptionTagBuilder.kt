/*
 * Writes a fixed description string as plain text into the given writer.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class DescriptionTagBuilder(private val text: String): (HtmlBuilder) -> Unit
{
    override fun invoke(it: HtmlBuilder)
    {
        it.text(text)
    }
}
