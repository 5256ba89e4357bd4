/*
 * Writes one preview block per image path: the image, a localized timestamp label and, when the
 * matching duration formats without error, a time element showing it.
 */
package app.report4

import app.report4.DurationFormatter.formatDuration
import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import java.nio.file.Path
import java.time.Duration

class SmallPreviewsLambda(val paths: List<Path>, val durations: List<Duration>, val section: ReportSections) :
    (HtmlBuilder) -> Unit {
    override fun invoke(timestamps: HtmlBuilder) {
        paths.forEachIndexed { index, preview ->
            val duration = durations[index]
            ReportSections.previewBlock(timestamps) {
                ReportSections.imageWithoutClasses(
                    section,
                    this,
                    section.absoluteUrl(preview.toString())
                )
                ReportSections.htmlBlock(this, "div", classes = arrayOf("inline-text"), body = {
                    ReportSections.htmlBlock(this, "span", classes = arrayOf("title"), body = TimestampLabelLambda)
                    val formatted = try {
                        formatDuration(duration)
                    } catch (e: Exception) {
                        // A formatting failure drops only the time element; the label span is
                        // still written.
                        null
                    }
                    if (formatted != null) {
                        try {
                            // Duration.toString gives ISO-8601, so 90 seconds becomes PT1M30S;
                            // withAttr must follow attr so the next tag, the time element, carries
                            // it.
                            attr("datetime", duration.toString())
                            withAttr()
                            tag("time", false, false, RenderDurationRunnable(this, formatted))
                        } catch (e: Exception) {
                            // failures while writing the time tag are ignored
                        }
                    }
                })
            }
        }
    }
}
