/*
 * Adapts a writer callback to Runnable by calling it with the captured writer.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class SectionWrapRunnable(
    private val section: (HtmlBuilder) -> Unit,
    private val container: HtmlBuilder
) : Runnable {
    override fun run() {
        section(container)
    }
}
