/*
 * Reports the page count of the renderer currently held in the shared state, or zero while no
 * renderer is set.
 */
package app.pdf.ui

import androidx.compose.runtime.MutableState
import android.graphics.pdf.PdfRenderer

class PageCountGetter(
    private val rendererState: MutableState<PdfRenderer?>
) : () -> Int {
    override fun invoke(): Int {
        val pdfRenderer = rendererState.value
        return pdfRenderer?.pageCount ?: 0
    }
}
