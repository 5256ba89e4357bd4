/*
 * Function value that simply forwards the writer it receives to the wrapped block.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class HtmlTagBlockLambda(val block: (HtmlBuilder) -> Unit) : (HtmlBuilder) -> Unit {
    override fun invoke(text: HtmlBuilder) {
        block(text)
    }
}
