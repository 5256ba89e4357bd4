/*
 * Renders a markdown attribute holding an ISO-8601 duration as an HTML time element. renderContent
 * pulls the string from the JSON node and hands it to the nested DurationRenderer, which parses it
 * with java.time.Duration, formats it and writes a time tag. The datetime attribute keeps the raw
 * string and the tag body holds the formatted text.
 */
package app.report4

import com.vladsch.flexmark.html.renderer.NodeRendererContext as RenderContext
import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import java.time.Duration
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import markdown.attributes.MarkdownAttributes

class DurationSection(
    jsonNode: MarkdownAttributes,
    renderContext: RenderContext,
    htmlWriter: HtmlBuilder,
) : ReportSections(jsonNode, renderContext, htmlWriter) {

    private val durationFormatter = DurationFormatter

    override fun renderContent() {
        // A non-primitive node or a JSON null yields no output, leaving the section empty.
        val durationString =
            (jsonNode.json as? JsonPrimitive)?.contentOrNull ?: return

        DurationRenderer().render(
            builder = htmlWriter,
            durationString = durationString,
            durationFormatter = durationFormatter
        )
    }

    internal class DurationRenderer {

        fun render(
            builder: HtmlBuilder,
            durationString: String,
            durationFormatter: DurationFormatter
        ) {
            try {
                val duration =
                    Duration.parse(durationString)

                // A formatter failure becomes null, so the element is skipped instead of ending
                // rendering.
                val formatted =
                    try {
                        durationFormatter.formatDuration(
                            duration
                        )
                    } catch (_: Exception) {
                        null
                    }

                if (formatted != null) {

                    with(builder) {
                        // The attribute is queued before withAttr and tag, so it lands on the time
                        // element.
                        attr(
                            "datetime",
                            durationString
                        )
                        withAttr()
                        tag(
                            "time",
                            false,
                            false,
                            RenderDurationRunnable(this, formatted)
                        )
                    }
                }

            } catch (_: Exception) {
                // Durations that cannot be parsed are not rendered.
            }
        }
    }
}
