package app.report4

import ast.HtmlBuilder
import lambdas.SharedLambda

/**
 * Renders the attachment subtitle through section.htmlBlock as an h4 classed section-subtitle.
 */
class AttachmentSubtitleLambda(
    val section: AttachmentSection,
    val subtitle: String,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        val tagAction: HtmlBuilder.() -> Unit = {
            val subtitleText = SharedLambda(subtitle, 1)
            section.htmlBlock(builder, "h4", arrayOf("section-subtitle"), SubtitleContentLambda(subtitleText))
        }
        tagAction(builder)
    }
}
