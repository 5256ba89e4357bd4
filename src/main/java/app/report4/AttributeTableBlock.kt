/*
 * HTML-writing block that emits the section title only when no image path is given; otherwise it
 * writes nothing.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import java.nio.file.Path

class AttributeTableBlock(
    private val title: String,
    private val imagePath: Path?,
    owner: AudioSection,
) : (HtmlBuilder) -> Unit by fun HtmlBuilder.() {

    if (imagePath == null) {

        sectionTitle(
            title
        )

    }
}
