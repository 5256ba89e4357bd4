/*
 * Function value that writes its fixed text to the HTML writer it receives.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class AttributeRowLambda(val text: String) : Function1<HtmlBuilder, Unit> {
    override fun invoke(invoke: HtmlBuilder) {
        invoke.text(text)
    }
}
