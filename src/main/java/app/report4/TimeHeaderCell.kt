package app.report4

import ast.HtmlBuilder

object TimeHeaderCell: (HtmlBuilder) -> Unit
{
    override fun invoke(it: HtmlBuilder)
    {
        // Fixed English header text, not looked up by locale.
        it.text("Time")
    }
}
