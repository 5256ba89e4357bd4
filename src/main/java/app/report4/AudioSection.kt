/*
 * Renders audio acquisitions from the node's JSON, which may be a single object or an array of
 * them. For each acquisition it picks a title. Then, for each entry under "audio", it may generate
 * a waveform preview image and writes the preview block, an optional title and attribute block,
 * and an authenticity block with localized verified-content texts. Preview generation blocks the
 * rendering thread through runBlocking, and any exception inside it only drops the preview.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as ReportContext
import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import markdown.attributes.MarkdownAttributes
import com.vladsch.flexmark.util.data.DataKey as ConfigKey
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.nio.file.Path
import kotlin.coroutines.EmptyCoroutineContext

class AudioSection(
    jsonNode: MarkdownAttributes,
    parent: RenderContext,
    objectPool: HtmlBuilder,
) : ReportSections(
    jsonNode,
    parent,
    objectPool
) {
    /**
     * Passes true as the fallback to parseBooleanOr, so previews are produced unless the attribute
     * turns them off.
     */
    private val preview: Boolean = jsonNode.attributeMap["preview"].parseBooleanOr(true)
    private val title: String? = jsonNode.attributeMap["title"]
    private val audioData: JsonElement = jsonNode.json
    /**
     * These are getters rather than stored copies, so each use reads the base class's current
     * property.
     */
    private val jsonQuery get() = jsonPathRuntime
    private val builder get() = htmlWriter

    override fun renderContent() {
        val json: JsonElement = audioData

        // A single object is treated as a list of one. Any other JSON, such as null or a
        // primitive, yields no output at all.
        val values = when (json) {
            is JsonObject -> listOf(json)

            is JsonArray -> json.toList()

            else -> emptyList()
        }

        // The title lookup runs before the object check below. Entries that are not JSON objects
        // are then skipped and write nothing.
        values.forEach { imageHeader ->

            val ctxt: ReportContext = context

            // Explicit title first, then the form name, then the localized default
            val actualTitle: String = title
                ?: (jsonQuery.compile("formData.name.\"@value\"").search(imageHeader) as JsonElement).jsonPrimitive.contentOrNull
                ?: AudioSection.audioAcquisitionTitleKey[(ctxt as RenderContext).locale]

            if (imageHeader !is JsonObject) return@forEach

            // AUDIO
            val audioElement: JsonElement? = imageHeader.jsonObject["audio"]
            // "audio" may be an array, a single object or missing. When it is missing or a
            // primitive there are no entries, so the acquisition writes nothing.
            val audioArray: List<JsonElement> = when (audioElement) {
                is JsonArray -> audioElement.toList()

                is JsonObject -> listOf(audioElement)

                else -> emptyList()
            }
            // Defaults to false when the key is absent, is not a primitive, or does not hold a
            // boolean.
            val isLive: Boolean = imageHeader.jsonObject["isLive"]?.jsonPrimitive?.booleanOrNull ?: false

            audioArray.forEach { element ->
                val audio: JsonObject = element.jsonObject

                // A preview is attempted only when previews are enabled, a generator exists for
                // the locale and the entry has a relativeFilePath. runCatching turns any
                // exception, including a failed download, into a null path.
                val previewPath: Path? = if (preview) {
                    runCatching {
                        val notNullReportGeneratorAudioWave: AudioSource? =
                            PreviewModule.AUDIO_WAVE_IMAGE_GENERATOR[(ctxt as RenderContext).locale]
                        val relativeFilePath: String? = audio["relativeFilePath"]?.jsonPrimitive?.contentOrNull
                        val absoluteFilePath: String? = relativeFilePath?.let { resolvePath(it) }
                        // runBlocking with an empty context lets this synchronous render call use
                        // the suspending downloadImage, and it waits until the image path is
                        // returned.
                        if (notNullReportGeneratorAudioWave != null && absoluteFilePath != null) runBlocking(EmptyCoroutineContext) {
                            notNullReportGeneratorAudioWave.downloadImage(path = absoluteFilePath)
                        }
                        else null
                    }.getOrNull()
                } else {
                    null
                }

                // The preview block is written only when a path was produced, and it comes before
                // the title and attribute block.
                if (previewPath != null) {
                    sectionWrap(builder, true, AudioPreviewLambda(actualTitle, previewPath, this))
                }

                // previewPath is passed on even when it is null, so the title lambda receives it
                // either way.
                optionalSection(this, builder, AudioTitleLambda(actualTitle, previewPath, this), AudioAttributesLambda(this, audio))

                // The texts are looked up for each audio entry, so every entry gets its own
                // authenticity block, marked live or not from its acquisition's isLive.
                val titleVerifiedContent: String = AudioSection.verifiedContentTitleKey[builder.context.locale]
                val bodyVerifiedContentKey: String = AudioSection.verifiedContentBodyKey[builder.context.locale]
                authenticitySection(table = builder, isLive = isLive, title = titleVerifiedContent, details = bodyVerifiedContentKey)
            }
        }
    }

    /**
     * Each key pairs an option name with the default text used when the data holder does not set
     * it. In this file only the acquisition title and the two verified-content keys are read.
     */
    companion object {
        val audioAcquisitionTitleKey: ConfigKey<String> =
            ConfigKey<String>("STR_AUDIO_ACQUISITION_TITLE", "AUDIO_ACQUISITION_TITLE")
        val ntpDateTimeKey: ConfigKey<String> = ConfigKey<String>("STR_NTP_DATE_TIME", "NTP_DATE_TIME")
        val fileNameKey: ConfigKey<String> = ConfigKey<String>("STR_FILE_NAME", "FILE_NAME")
        val dateCreatedKey: ConfigKey<String> = ConfigKey<String>("STR_DATE_CREATED", "DATE_CREATED")
        val dateModifiedKey: ConfigKey<String> = ConfigKey<String>("STR_DATE_MODIFIED", "DATE_MODIFIED")
        val contentSizeKey: ConfigKey<String> = ConfigKey<String>("STR_CONTENT_SIZE", "CONTENT_SIZE")
        val encodingFormatKey: ConfigKey<String> = ConfigKey<String>("STR_ENCODING_FORMAT", "ENCODING_FORMAT")
        val fileExtensionKey: ConfigKey<String> = ConfigKey<String>("STR_FILE_EXTENSION", "FILE_EXTENSION")
        val locationCreatedKey: ConfigKey<String> = ConfigKey<String>("STR_LOCATION_CREATED", "LOCATION_CREATED")
        val durationKey: ConfigKey<String> = ConfigKey<String>("STR_DURATION", "DURATION")
        val timestampKey: ConfigKey<String> = ConfigKey<String>("STR_TIMESTAMP", "TIMESTAMP")
        val sampleRateKey: ConfigKey<String> = ConfigKey<String>("STR_SAMPLE_RATE", "SAMPLE_RATE")
        val bitsPerSampleKey: ConfigKey<String> = ConfigKey<String>("STR_BITS_PER_SAMPLE", "BITS_PER_SAMPLE")
        val verifiedContentBodyKey: ConfigKey<String> =
            ConfigKey<String>("STR_VERIFIED_CONTENT_BODY", "VERIFIED_CONTENT_BODY")
        val verifiedContentTitleKey: ConfigKey<String> =
            ConfigKey<String>("STR_VERIFIED_CONTENT_TITLE", "VERIFIED_CONTENT_TITLE")
    }
}
