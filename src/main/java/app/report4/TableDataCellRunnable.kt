/*
 * Binds a writer to a receiver block so the block can run as a Runnable.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class TableDataCellRunnable(private val cell: HtmlBuilder, private val block: HtmlBuilder.() -> Unit) : Runnable {
    override fun run() {
        block(cell)
    }
}
