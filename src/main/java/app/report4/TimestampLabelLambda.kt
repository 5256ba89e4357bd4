/*
 * Writes the TIMESTAMP label looked up for the writer's locale context.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

object TimestampLabelLambda : (HtmlBuilder) -> Unit {
    override fun invoke(html: HtmlBuilder) {
        html.text(VideoSection.TIMESTAMP.get(html.localeContext.locale))
    }
}
