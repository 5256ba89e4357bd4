/*
 * Renders a node's JSON value as HTML. Arrays become bullet lists, or a comma-joined span inside a
 * paragraph, objects and primitives become text spans, and null renders nothing. renderContent
 * starts from the node's own json, and each list item recurses back into renderElement through
 * HtmlRenderTask.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter
import com.vladsch.flexmark.html.renderer.NodeRendererContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import markdown.attributes.MarkdownAttributes
import com.vladsch.flexmark.ast.Paragraph as BaseAttributes

class JsonTreeRenderer(
    private val attributesNode: MarkdownAttributes,
    context: NodeRendererContext,
    htmlWriter: HtmlWriter
) : ReportSections(attributesNode, context, htmlWriter) {
    fun renderElement(
        node: MarkdownAttributes,
        element: JsonElement,
        html: HtmlWriter
    ) {
        when (element) {
            is JsonArray -> {
                // Inside a paragraph the array is flattened to text. Because each element's JSON
                // form is joined, [1,"a"] shows as 1, "a" with the quotes kept.
                if (node.parent is BaseAttributes) {
                    html.tag("span", false, false) {
                        html.text(element.joinToString(", "))
                    }
                } else {
                    html.tag("ul", false, false) {
                        // Each child gets its own li, rendered recursively with the same node, so
                        // a nested array outside a paragraph becomes a nested list.
                        element.forEach { child ->
                            html.tag("li", false, false, HtmlRenderTask(this, node, child, html))
                        }
                    }
                }
            }

            is JsonObject -> {
                html.tag("span", false, false) {
                    // Objects are not expanded; their JSON text is shown verbatim.
                    html.text(element.toString())
                }
            }

            JsonNull -> {}

            is JsonPrimitive -> {
                html.tag("span", false, false) {
                    // content gives the unquoted text, unlike the joined array branch.
                    html.text(element.content)
                }
            }
        }
    }

    override fun renderContent() {
        renderElement(
            node = attributesNode,
            element = attributesNode.json,
            html = htmlWriter
        )
    }
}
