package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

/**
 * A [Block] that renders two blocks in sequence on the same builder, used as the content of a section break.
 */
class SectionBreakBlock(
    private val firstAction: Block,
    private val secondAction: Block
) : Block {
    /**
     * firstAction always writes to the builder before secondAction, so its output comes first.
     */
    override fun invoke(htmlBuilder: HtmlBuilder) {
        firstAction(htmlBuilder)
        secondAction(htmlBuilder)
    }
}
