/*
 * Writes an audio section's preview image with no CSS classes; the section's absoluteUrl turns the
 * file path into the image source.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import java.nio.file.Path

class PreviewLambda(
    val section: AudioSection,
    val path: Path,
) : (HtmlBuilder) -> Unit {
    override fun invoke(builder: HtmlBuilder) {
        val blockAction: HtmlBuilder.() -> Unit = {
            ReportSections.imageWithoutClasses(section, builder, section.absoluteUrl(path.toString()))
        }
        builder.blockAction()
    }
}
