/*
 * Adapts a SmallPreviewsLambda to a plain (HtmlBuilder) -> Unit by invoking it with the builder as
 * its argument.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class HtmlTagWrapperLambda(
    val content: SmallPreviewsLambda,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        val tagAction: HtmlBuilder.() -> Unit = { content(this) }
        tagAction(builder)
    }
}
