/*
 * Writes the given hash string as text inside a div with class hash-value, using the htmlBlock
 * helper.
 */
package app.report4

import app.report4.ReportSections.Companion.htmlBlock
import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class HashAttributeRowBlock(
    private val owner: ReportSections,
    private val hash: String,
) : (HtmlBuilder) -> Unit by fun HtmlBuilder.() {

    htmlBlock(
        "div",
        "hash-value"
    ) {

        text(hash)

    }

}
