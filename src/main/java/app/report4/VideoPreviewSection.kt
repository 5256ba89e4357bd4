/*
 * Adds a video section to a report: a title, an optional strip of small previews and the file's
 * detail block. When previews are enabled, it looks up a frame loader for the locale, resolves the
 * file path and blocks the calling thread on loadTimestamps. Any failure in that step, or a
 * missing loader or path, leaves the preview list empty.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import java.time.Duration
import java.nio.file.Path
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Default highlight timestamps are parsed as ISO-8601 durations from "highlightTimestamp"; an
 * unparsable or null entry throws here, outside the runCatching below.
 */
fun ReportSections.addVideoPreviews(
    attributeName: String? = null,
    video: JsonObject,
    includeAll: Boolean,
    hasPreviews: Boolean,
    highlightTimestamps: List<Duration> = (video["highlightTimestamp"] as? JsonArray)?.map { Duration.parse(it.jsonPrimitive.contentOrNull) } ?: emptyList(),
    attachmentContent: ((HtmlBuilder) -> Unit)? = null
)
{
    val durations: List<*> = if (hasPreviews) {
        runCatching<List<*>> {
            val loader = PreviewModule.VIDEO_FRAME_CAPTURER.get((context as RenderContext).locale)
            val reference = video["relativeFilePath"]?.jsonPrimitive?.contentOrNull?.let { resolvePath(it) }

            if (loader != null && reference != null) {
                return@runCatching runBlocking(EmptyCoroutineContext) {
                    // If the loader returns something that is not a List, the cast fails inside
                    // runCatching and the result becomes an empty list.
                    loader.loadTimestamps(reference, ArrayList(highlightTimestamps)) as List<*>
                }
            }

            emptyList<Any?>()
        }.getOrDefault(emptyList<Any?>())
    } else emptyList<Any?>()


    val v = htmlWriter


    sectionTitle(v, attributeName)

    // Only Path items are shown, so a non-empty result holding no paths still writes an empty
    // previews div.
    if (durations.isNotEmpty()) {
        val smallPreview = SmallPreviewsLambda(durations.filterIsInstance<Path>(), highlightTimestamps, this)
        htmlBlock(v, "div", arrayOf("previews-small"), HtmlTagWrapperLambda(smallPreview));
    }


    // includeAll becomes FileDetailsBuilder's expanded flag, which controls the authenticity
    // section.
    optionalSection(v, null, FileDetailsBuilder(this, video, attachmentContent, includeAll))
}
