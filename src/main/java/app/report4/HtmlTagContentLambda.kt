/*
 * Adapts a PreviewsLargeBlock to a plain (HtmlBuilder) -> Unit by invoking it with the builder as
 * its receiver argument.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class HtmlTagContentLambda(
    val content: PreviewsLargeBlock,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        val tagAction: HtmlBuilder.() -> Unit = { content(this) }
        tagAction(builder)
    }
}
