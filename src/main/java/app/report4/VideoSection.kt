/*
 * Renders the video part of a report from a markdown attribute node: the constructor captures the
 * node's JSON plus its preview and title attributes, and renderContent walks that JSON, handing
 * each video object to addVideoPreviews. Every top-level entry that is a JSON object contributes
 * its "video" items, all sharing one section title and that entry's live flag. The companion holds
 * localisation keys such as TIMESTAMP, which TimestampLabelLambda uses as a label.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import com.vladsch.flexmark.util.data.DataKey as ConfigKey
import kotlinx.serialization.json.jsonObject as asJsonObject
import kotlinx.serialization.json.jsonPrimitive as asJsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.JsonObject
import markdown.attributes.MarkdownAttributes

class VideoSection(
    jsonNode: MarkdownAttributes,
    context: RenderContext,
    htmlWriter: HtmlBuilder
) : ReportSections(jsonNode, context, htmlWriter) {

    private val videos = jsonNode.json
    /**
     * The preview attribute, possibly null, goes to parseBooleanOr with true as the fallback; the
     * single result applies to every video rendered.
     */
    private val previewEnabled = parseBooleanOr(jsonNode.attributeMap["preview"], true)
    /**
     * Null when the node has no title attribute, in which case each render falls back to the
     * localized default title.
     */
    private val title = jsonNode.attributeMap["title"]

    override fun renderContent() {
        videos.toList().forEach { videoList ->
            val videoSectionTitle = title ?: VIDEO_ACQUISITION_TITLE.get(htmlWriter.localeContext.locale)
            // Entries that are not JSON objects are skipped without any output.
            if (videoList is JsonObject) {
                // Every item of this list is read as a JSON object below, and asJsonObject throws
                // for any other element.
                val videoArray = videoList.asJsonObject["video"].toList()
                // A missing key, JSON null or a non-boolean primitive gives false, so "isLive":
                // "yes" counts as not live; an object or array value makes asJsonPrimitive throw.
                val isLive = videoList.asJsonObject["isLive"]?.asJsonPrimitive?.booleanOrNull ?: false
                videoArray.forEach {
                    addVideoPreviews(
                        videoSectionTitle,
                        it.asJsonObject,
                        isLive,
                        previewEnabled
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The second DataKey argument is the default value, so a holder without a translation
         * yields the bare key name, for example "TIMESTAMP".
         */
        val VIDEO_ACQUISITION_TITLE = ConfigKey<String>("STR_VIDEO_ACQUISITION_TITLE", "VIDEO_ACQUISITION_TITLE")
        val NTP_DATE_TIME = ConfigKey<String>("STR_NTP_DATE_TIME", "NTP_DATE_TIME")
        val FILE_NAME = ConfigKey<String>("STR_FILE_NAME", "FILE_NAME")
        val DATE_CREATED = ConfigKey<String>("STR_DATE_CREATED", "DATE_CREATED")
        val DATE_MODIFIED = ConfigKey<String>("STR_DATE_MODIFIED", "DATE_MODIFIED")
        val CONTENT_SIZE = ConfigKey<String>("STR_CONTENT_SIZE", "CONTENT_SIZE")
        val ENCODING_FORMAT = ConfigKey<String>("STR_ENCODING_FORMAT", "ENCODING_FORMAT")
        val FILE_EXTENSION = ConfigKey<String>("STR_FILE_EXTENSION", "FILE_EXTENSION")
        val LOCATION_CREATED = ConfigKey<String>("STR_LOCATION_CREATED", "LOCATION_CREATED")
        val WIDTH = ConfigKey<String>("STR_WIDTH", "WIDTH")
        val HEIGHT = ConfigKey<String>("STR_HEIGHT", "HEIGHT")
        val VIDEO_DIMENSIONS = ConfigKey<String>("STR_VIDEO_DIMENSIONS", "VIDEO_DIMENSIONS")
        val DURATION = ConfigKey<String>("STR_DURATION", "DURATION")
        val TIMESTAMP = ConfigKey<String>("STR_TIMESTAMP", "TIMESTAMP")
        val CONTAINS_AUDIO = ConfigKey<String>("STR_CONTAINS_AUDIO", "CONTAINS_AUDIO")
        val SAMPLE_RATE = ConfigKey<String>("STR_SAMPLE_RATE", "SAMPLE_RATE")
        val BITS_PER_SAMPLE = ConfigKey<String>("STR_BITS_PER_SAMPLE", "BITS_PER_SAMPLE")
        val NUMBER_OF_FRAMES = ConfigKey<String>("STR_NUMBER_OF_FRAMES", "NUMBER_OF_FRAMES")
        val FRAME_RATE = ConfigKey<String>("STR_FRAME_RATE", "FRAME_RATE")
        val VERIFIED_CONTENT_BODY = ConfigKey<String>("STR_VERIFIED_CONTENT_BODY", "VERIFIED_CONTENT_BODY")
        val VERIFIED_CONTENT_TITLE = ConfigKey<String>("STR_VERIFIED_CONTENT_TITLE", "VERIFIED_CONTENT_TITLE")
        val DECLARED_FIRST_NAME = ConfigKey<String>("STR_DECLARED_FIRST_NAME", "DECLARED_FIRST_NAME")
        val DECLARED_LAST_NAME = ConfigKey<String>("STR_DECLARED_LAST_NAME", "DECLARED_LAST_NAME")
    }
}
