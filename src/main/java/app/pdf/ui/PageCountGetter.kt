package app.pdf.ui

import Q0.z0_2
import android.graphics.pdf.PdfRenderer

class PageCountGetter(
    private val rendererState: z0_2
) : () -> Int {
    /**
     * Returns 0 while no renderer is held, so callers see an empty document.
     */
    override fun invoke(): Int {
        val pdfRenderer = rendererState.getValue() as PdfRenderer?
        return pdfRenderer?.pageCount ?: 0
    }
}
