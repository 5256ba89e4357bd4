/*
 * Writes the cover wrapper: it adds the cover class, then opens a div whose body runs the stored
 * content callback.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class SectionWrapLambda(
    private val owner: CoverSectionRenderer,
    private val content: (HtmlBuilder) -> Unit
) : (HtmlBuilder) -> Unit {
    override fun invoke(l: HtmlBuilder) {
        with(owner) {
            l.addClasses("cover")
        }
        l.element("div", false, false, SectionWrapRunnable(content, l))
    }
}
