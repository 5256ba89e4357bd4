/*
 * Writes a section title with the given name only when no path is set; otherwise it writes
 * nothing.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import java.nio.file.Path

class SetAttributeLambda(
    private val name: String,
    private val path: Path?,
    private val renderer: MediaObjectSection
) : (HtmlBuilder) -> Unit {
    override fun invoke(l: HtmlBuilder) {
        if (path == null)
            renderer.sectionTitle(l, name)
    }
}
