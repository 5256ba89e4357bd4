/*
 * Writes the given string as text into the builder; InlineTextLambda uses it as the content of its
 * "title" div.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class TextParagraphLambda(
    val text: String,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        val blockAction: HtmlBuilder.() -> Unit = { text(text) }
        builder.blockAction()
    }
}
