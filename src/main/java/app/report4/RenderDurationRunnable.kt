/*
 * Runnable that writes its stored text into the builder, serving as the body of a tag.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

internal class RenderDurationRunnable(receiver: HtmlBuilder, text: String) : Runnable {
    val receiver: HtmlBuilder = receiver
    val text: String = text
    override fun run() {
        receiver.text(text)
    }
}
