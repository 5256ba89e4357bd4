/*
 * Function value that writes its fixed text to the HTML writer passed in.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class AttributeRowTextLambda(val text: String) : (HtmlBuilder) -> Unit {
    override fun invoke(invoke: HtmlBuilder) {
        invoke.text(text)
    }
}
