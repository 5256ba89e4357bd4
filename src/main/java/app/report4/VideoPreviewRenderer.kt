/*
 * Renders each video entry in a node's JSON as a video preview, titled with the screen-recording
 * string from the document options. The node's json is normalized to a list. Each object's video
 * value expands to one or more video objects, and each is rendered with the entry's isLive flag
 * and the node's preview attribute.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter
import com.vladsch.flexmark.html.renderer.NodeRendererContext
import com.vladsch.flexmark.util.data.DataKey
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import markdown.attributes.MarkdownAttributes

class VideoPreviewRenderer(
    jsonNode: MarkdownAttributes,
    renderContext: NodeRendererContext,
    htmlWriter: HtmlWriter,
) : ReportSections(jsonNode, renderContext, htmlWriter) {
    /**
     * A preview attribute of false turns previews off; a missing or unrecognized value keeps them
     * on.
     */
    private val preview = jsonNode.attributeMap["preview"].parseBooleanOr(true)
    private val media = jsonNode.json

    companion object {
        /**
         * When the options supply no title string, this key gives the plain text
         * SCREEN_RECORDING_ACQUISITION_TITLE.
         */
        @JvmField
        val screenRecordingTitle =
            DataKey(
                "STR_SCREEN_RECORDING_ACQUISITION_TITLE",
                "SCREEN_RECORDING_ACQUISITION_TITLE"
            )

        @JvmField
        val screenDisplayCode =
            DataKey("STR_SCREEN_DISPLAY_CODE", "SCREEN_DISPLAY_CODE")
    }

    override fun renderContent() {
        media.toList().forEach { it1 ->
            val screenRecordingTitle = VideoPreviewRenderer.screenRecordingTitle.get(context.options)
            if (it1 is JsonObject) {
                val videos = it1.jsonObject["video"].toList()
                // A missing or non-boolean isLive counts as not live.
                val live = it1.jsonObject["isLive"]?.jsonPrimitive?.booleanOrNull ?: false
                for (video in videos) {
                    // Each video value must be an object, or jsonObject throws here.
                    renderVideo(
                        name = screenRecordingTitle,
                        media = video.jsonObject,
                        live = live,
                        preview = preview
                    ) {
                        // The screenDisplayCode attribute is read from the enclosing entry, not
                        // from the individual video.
                        appendJsonAttribute(this, screenDisplayCode, "screenDisplayCode", it1, null)
                    }
                }
            }
        }
    }
}
