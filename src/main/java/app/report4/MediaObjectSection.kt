/*
 * Turns each media item in the node's JSON into report HTML and chooses the output by each file's
 * "@type". Images go to addImageSection, and videos go to addVideoPreviews with frame positions
 * taken from the duration. Every other file gets an optional PDF preview, an attribute table, an
 * authenticity section and, if enabled, embedded PDF pages. Section flags and an optional fixed
 * title come from the node's attribute map, and the companion keys supply the localized labels.
 */
package app.report4

import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.util.data.DataKey as ConfigKey
import java.time.Duration
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import markdown.attributes.MarkdownAttributes

class MediaObjectSection(
    jsonNode: MarkdownAttributes,
    renderer: RenderContext,
    htmlWriter: HtmlBuilder
) : ReportSections(jsonNode, renderer, htmlWriter) {
    /**
     * When these attributes are absent, embed-pdf defaults to off and preview defaults to on.
     */
    private val embedPdf: Boolean = parseBooleanOr(jsonNode.attributeMap["embed-pdf"], false)
    private val preview: Boolean = parseBooleanOr(jsonNode.attributeMap["preview"], true)

    /**
     * When set, this title overrides the per-item title for every item.
     */
    private val title: String? = jsonNode.attributeMap["title"]

    private val jsonData: JsonElement = jsonNode.json

    override fun renderContent() {
        for (dataItem in jsonData.toList()) {
            // The title comes from the fixed attribute first, then from the item's
            // formData.name."@value", then from the localized acquisition title.
            val title = title ?:
                    jsonPathRuntime.compile("formData.name.\"@value\"").search(dataItem)
                        .jsonPrimitive.contentOrNull ?: FILE_ACQUISITION_TITLE.get(context.locale)
            val files = dataItem.jsonObject["file"].toList()
            // A missing or non-boolean isLive counts as not live.
            val isLive = dataItem.jsonObject["isLive"]?.jsonPrimitive?.booleanOrNull ?: false
            for (file in files) {
                // Entries in the file list that are not JSON objects are skipped silently.
                if (file !is JsonObject) continue
                val mediaFile = file["@type"]?.jsonPrimitive?.contentOrNull
                when {
                    mediaFile == "ImageObject" -> {
                        addImageSection(title, file, isLive, preview)
                    }

                    mediaFile == "VideoObject" -> {
                        val durationStr = file.jsonObject["duration"]
                        // A missing duration fails at !! inside runCatching, so it is handled like
                        // an unparsable ISO-8601 value and gives null.
                        val duration = runCatching { Duration.parse(durationStr!!.jsonPrimitive.content) }.getOrNull()
                        // An ISO duration of PT10S gives frames at 0, 5000 and 10000 ms; without a
                        // duration, only the frame at 0 is requested.
                        val positions = duration?.let {
                            listOf(0L, it.toMillis() / 2, it.toMillis())
                        } ?: listOf(0L)

                        val durations = positions.map { Duration.ofMillis(it) }

                        addVideoPreviews(title, file, isLive, preview, durations)
                    }
                    else -> {
                        // A preview is fetched only when previews are on, the extension is exactly
                        // "pdf" and the relative path resolves; any exception along the way leaves
                        // pdfFile null.
                        val pdfFile = if (preview) {
                            runCatching {
                                val fileExtension = file["fileExtension"]
                                val filePathStr = file["relativeFilePath"]?.jsonPrimitive?.contentOrNull
                                val filePath = filePathStr?.let { resolvePath(it) }

                                if (fileExtension is JsonPrimitive && fileExtension.contentOrNull == "pdf" && filePath != null) {
                                    val generator = PreviewModule.PDF_PREVIEW_GENERATOR.get(context.locale)
                                    // runBlocking holds the rendering thread until the generator
                                    // returns the file.
                                    runBlocking(EmptyCoroutineContext) { generator.fetch(filePath) }
                                } else null
                            }.getOrNull()
                        } else null

                        // The section break with the embedded file appears only when a preview
                        // file was obtained.
                        if (pdfFile != null) {
                            htmlWriter.sectionBreak(true) {
                                embeddedContent(title, pdfFile)
                            }
                        }

                        // The attribute table is written whether or not a preview exists, and it
                        // comes before the authenticity section.
                        htmlWriter.optionalSection({ setAttribute(title, pdfFile) }) {
                            fillAttributeTable(file)
                        }

                        htmlWriter.authenticitySection(isLive,
                            VERIFIED_CONTENT_TITLE.get(htmlWriter.context.locale),
                            VERIFIED_CONTENT_BODY.get(htmlWriter.context.locale))

                        if (embedPdf) {
                            appendPdfPreviews(file)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Each key's default value is its bare name, so a lookup that finds no localized string
         * yields that identifier.
         */
        val FILE_ACQUISITION_TITLE = ConfigKey<String>("STR_FILE_ACQUISITION_TITLE", "FILE_ACQUISITION_TITLE")
        val NTP_DATE_TIME = ConfigKey<String>("STR_NTP_DATE_TIME", "NTP_DATE_TIME")
        val FILE_NAME = ConfigKey<String>("STR_FILE_NAME", "FILE_NAME")
        val SHA_256_FINGERPRINT = ConfigKey<String>("STR_SHA_256_FINGERPRINT", "SHA_256_FINGERPRINT")

        val ACQUISITION_DATE = ConfigKey<String>("STR_ACQUISITION_DATE", "ACQUISITION_DATE")

        val DATE_CREATED = ConfigKey<String>("STR_DATE_CREATED", "DATE_CREATED")
        val DATE_MODIFIED = ConfigKey<String>("STR_DATE_MODIFIED", "DATE_MODIFIED")

        val CONTENT_SIZE = ConfigKey<String>("STR_CONTENT_SIZE", "CONTENT_SIZE")
        val ENCODING_FORMAT = ConfigKey<String>("STR_ENCODING_FORMAT", "ENCODING_FORMAT")
        val FILE_EXTENSION = ConfigKey<String>("STR_FILE_EXTENSION", "FILE_EXTENSION")
        val FILE_SIZE = ConfigKey<String>("STR_FILE_SIZE", "FILE_SIZE")

        val LOCATION_CREATED = ConfigKey<String>("STR_LOCATION_CREATED", "LOCATION_CREATED")

        val VERIFIED_CONTENT_BODY = ConfigKey<String>("STR_VERIFIED_CONTENT_BODY", "VERIFIED_CONTENT_BODY")

        val VERIFIED_CONTENT_TITLE = ConfigKey<String>("STR_VERIFIED_CONTENT_TITLE", "VERIFIED_CONTENT_TITLE")
    }
}
