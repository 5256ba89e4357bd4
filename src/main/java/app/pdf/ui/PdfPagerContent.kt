/*
 * Adds one lazy-list item per page of a PDF renderer. Every item is drawn by one shared
 * PdfPageItemContent and keyed by PageKeyFormatter. The page count is read once per call; if
 * reading it throws, the error is logged as a warning and the list gets no items.
 */
package app.pdf.ui

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import coil.ImageLoader
import kotlinx.coroutines.sync.Mutex
import logging.Logger2
import logging.warn

internal class PdfPagerContent(
    private val documentUri: Uri,
    private val pageScale: Float,
    private val pageState: Mutex,
    private val pageWidth: Int,
    private val pageHeight: Int,
    private val density: Float,
    private val bitmapCache: ImageLoader,
    private val logger: Logger2,
    private val pageCountState: State<Int>,
    private val fallbackWidth: Int,
    private val fallbackHeight: Int,
    private val context: Context,
    private val listState: LazyListState
) : (LazyListScope, PdfRenderer) -> Unit {
    override fun invoke(lazyScope: LazyListScope, renderer: PdfRenderer) {
        // A failing page count is logged through the fallback logger, not the injected logger.
        val pageCountResult = runCatching { renderer.pageCount }
        pageCountResult.exceptionOrNull()?.let { Logger2.FallbackLogger.warn(it) }
        // Page numbers are simply 0 until count, so for 3 pages the list is [0, 1, 2] and each
        // item index equals its page number.
        val pageNumbers = if (pageCountResult.exceptionOrNull() == null) {
            (0 until pageCountResult.getOrThrow()).toList()
        } else {
            emptyList()
        }
        val k = pageNumbers.size
        val itemKey = PageKeyFormatter(documentUri, pageNumbers)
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
        // The item count equals pageNumbers.size, which keeps every index handed to itemContent in
        // range.
        lazyScope.items(k, itemKey) { index -> itemContent(this, index) }
    }
}
