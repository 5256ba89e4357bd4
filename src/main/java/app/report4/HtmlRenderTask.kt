/*
 * Wraps one JSON element as a Runnable so the tree renderer can render it as the body of an HTML
 * tag, which recurses into nested values.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter
import kotlinx.serialization.json.JsonElement
import markdown.attributes.MarkdownAttributes

class HtmlRenderTask(
    private val owner: JsonTreeRenderer,
    private val sourceNode: MarkdownAttributes,
    private val element: JsonElement,
    private val html: HtmlWriter,
) : Runnable {
    override fun run() {
        owner.renderElement(sourceNode, element, html)
    }
}
