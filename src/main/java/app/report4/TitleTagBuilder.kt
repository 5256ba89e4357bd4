/*
 * Writes the given title string as plain text into the writer.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class TitleTagBuilder(private val text: String): (HtmlBuilder) -> Unit
{
    override fun invoke(it: HtmlBuilder)
    {
        it.text(text);
    }
}
