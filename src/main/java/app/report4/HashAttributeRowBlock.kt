package app.report4

import ast.HtmlBuilder

/**
 * Writes the hash as the text of a single hash-value div.
 */
class HashAttributeRowBlock(
    private val owner: ReportSections,
    private val hash: String,
) : HtmlBuilder.() -> Unit by {

    htmlTag(
        "div",
        classes = arrayOf("hash-value")
    ) {

        text(hash)

    }

}
