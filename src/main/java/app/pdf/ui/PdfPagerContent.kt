package app.pdf.ui

import Q0.N1_2
import a4.g_2
import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import kotlinx.coroutines.sync.Mutex
import t0.C_2
import t0.D_2
import t0.F_2

class PdfPagerContent(
    private val documentUri: Uri,
    private val pageScale: Float,
    private val pageState: Mutex,
    private val pageWidth: Int,
    private val pageHeight: Int,
    private val density: Float,
    private val bitmapCache: g_2,
    private val logger: Ed.b_2,
    private val pageCountState: N1_2<Int>,
    private val fallbackWidth: Int,
    private val fallbackHeight: Int,
    private val context: Context,
    private val listState: F_2
) : Function2<D_2, PdfRenderer, Unit> {
    override fun invoke(lazyScope: D_2, renderer: PdfRenderer) {
        // Reading pageCount can throw. The failure is logged and the list shows zero items instead
        // of propagating the exception.
        val pageCountResult = runCatching { renderer.pageCount }
        val loggerCompanion = Ed.b_2.a
        pageCountResult.exceptionOrNull()?.let { Ed.b_2.b_3.r(loggerCompanion, it) }
        // For example, a count of 3 gives page numbers [0, 1, 2].
        val pageNumbers = if (pageCountResult.exceptionOrNull() == null) {
            (0 until pageCountResult.getOrThrow()).toList()
        } else {
            emptyList()
        }
        // The item count equals pageNumbers.size, so every index passed to item content is valid
        // for pageNumbers.
        val k = pageNumbers.size
        // The item key combines the document Uri with its page list.
        val itemKey = PdfPageItemKey(documentUri, pageNumbers)
        val itemContent = PdfPageItemContent(
            pageNumbers = pageNumbers,
            documentUri = documentUri,
            pageScale = pageScale,
            pageState = pageState,
            pdfDocument = renderer,
            itemWidth = pageWidth,
            itemHeight = pageHeight,
            itemScale = density,
            bitmapCache = bitmapCache,
            logger = logger,
            pageCountState = pageCountState,
            fallbackWidth = fallbackWidth,
            fallbackHeight = fallbackHeight,
            context = context,
            listState = listState
        )
        lazyScope.b(k, itemKey, C_2.a, Y0.a_2(-789296660, true, itemContent))
    }
}
