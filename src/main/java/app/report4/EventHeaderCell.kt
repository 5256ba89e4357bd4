/*
 * Writes the fixed header text "Event"; the singleton holds no state.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

object EventHeaderCell: (HtmlBuilder) -> Unit
{
    override fun invoke(it: HtmlBuilder)
    {
        it.text("Event")
    }
}
