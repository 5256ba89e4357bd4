/*
 * Writes a section title, then a div with class previews-large whose content is a preview built
 * from the owner and image path through previewBlock and PreviewLambda.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder
import java.nio.file.Path

class SectionWrapBlock(
    private val title: String,
    private val imagePath: Path,
    private val owner: AudioSection,
) : (HtmlBuilder) -> Unit by fun HtmlBuilder.() {

    sectionTitle(
        title
    )

    htmlTag(
        "div",
        classes = arrayOf("previews-large"),
        block = previewBlock {
            preview(
                app.report4.PreviewLambda(
                    owner, imagePath
                )
            )
        }
    )

}
