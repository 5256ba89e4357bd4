/*
 * Function value writing its fixed text into the received HTML writer.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class HtmlTagTextLambda(val text: String) : (HtmlBuilder) -> Unit {
    override fun invoke(invoke: HtmlBuilder) {
        invoke.text(text)
    }
}
