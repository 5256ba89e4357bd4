/*
 * Runs a lambda with an HtmlWriter receiver against its stored writer, as a plain Runnable.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter

class HtmlTagRunnable(
    private val receiver: HtmlWriter,
    private val block: HtmlWriter.() -> Unit
) : Runnable {
    override fun run() {
        block(receiver)
    }
}
