/*
 * Reads the attribute JSON as one object or an array of them, reads each entry's "file" field the
 * same way, and passes every attachment object to the inherited appendPdfPreviews.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import markdown.attributes.MarkdownAttributes

class FileAttachmentSection(
    jsonNode: MarkdownAttributes,
    renderContext: RenderContext,
    htmlBuilder: HtmlBuilder,
) : ReportSections(jsonNode, renderContext, htmlBuilder) {

    private val json: JsonElement = jsonNode.json

    override fun renderContent() {
        // A single object counts as a one-element list
        val elements = when (json) {
            is JsonObject -> listOf(json)
            is JsonArray -> json.toList()
            else -> emptyList()
        }
        // element.jsonObject throws if an array entry is not an object, so every entry must be an
        // object.
        elements.forEach { element ->
            val file = element.jsonObject["file"]
            // A missing or primitive "file" value yields no attachments rather than an error.
            val attachments = when (file) {
                is JsonObject -> listOf(file)
                is JsonArray -> file.toList()
                else -> emptyList()
            }
            // Attachments that are not objects are skipped without output.
            attachments.forEach { attachment ->
                when (attachment) {
                    is JsonObject -> appendPdfPreviews(attachment)
                    else -> {}
                }
            }
        }
    }

}
