/*
 * Function value that writes the fixed header text to the writer it receives.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class TableHeaderCellLambda(val text: String) : (HtmlBuilder) -> Unit {
    override fun invoke(invoke: HtmlBuilder) {
        invoke.text(text)
    }
}
