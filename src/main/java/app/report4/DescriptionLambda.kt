package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

/**
 * Writes the given string as plain text into the current builder; InlineTextBlockLambda uses it as
 * the content of its description div.
 */
class DescriptionLambda(
    val text: String,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        val divAction: HtmlBuilder.() -> Unit = { text(text) }
        builder.divAction()
    }
}
