package app.report4

import ast.HtmlBuilder

/**
 * Passes the builder unchanged to the wrapped block, adding no markup.
 */
class HtmlTagBlockLambda(val block: (HtmlBuilder) -> Unit) : (HtmlBuilder) -> Unit {
    override fun invoke(text: HtmlBuilder) {
        block(text)
    }
}
