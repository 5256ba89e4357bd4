/*
 * Loads one PDF page into a produced Compose state. The loader first takes a shared Mutex and,
 * while holding it, renders on the IO dispatcher. The renderer opens the page and works out a
 * display size plus a bitmap size scaled by density. It then either reuses a bitmap from the image
 * loader's memory cache, under a key built from URI, item index and scaled size, or draws the page
 * into a new bitmap. The state moves from Loading to Loaded; if opening the page fails the state
 * is left as it was, and if drawing fails or is skipped it stays Loading.
 */
package app.pdf.ui

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import coil.ImageLoader
import coil.memory.MemoryCache
import logging.Logger2
import logging.debug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

internal class PdfPageLoader(
    private val stateHolder: Mutex,
    private val pdfRenderer: PdfRenderer,
    private val pageNumber: Int,
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val density: Float,
    private val pdfUri: Uri,
    private val pageItemIndex: Int,
    private val bitmapCache: ImageLoader,
    private val loggerHolder: Logger2,
    private val pageCountHolder: State<Int>
) : suspend (ProduceStateScope<PageLoadState?>) -> Unit {
    /**
     * Lock is taken before the try, so a cancelled wait throws without reaching the unlock in
     * finally and never releases a lock it does not own.
     */
    override suspend fun invoke(pageState: ProduceStateScope<PageLoadState?>) {
        // Only one page of the renderer may be open at a time
        stateHolder.lock()

        try {
            // Page rendering blocks, so it runs off the main thread; the scope passed to render is
            // the one whose isActive it checks.
            withContext(Dispatchers.IO) {
                PdfPageRenderer(
                    renderer = pdfRenderer,
                    pageNumber = pageNumber,
                    fitWidth = true,
                    targetWidth = targetWidth,
                    targetHeight = targetHeight,
                    density = density,
                    state = pageState,
                    uri = pdfUri,
                    pageItemIndex = pageItemIndex,
                    imageCache = bitmapCache,
                    logger = loggerHolder,
                    pageCount = pageCountHolder
                ).render(this)
            }
        } finally {
            // Released even when rendering throws or the coroutine is cancelled, so the next
            // waiting page can proceed.
            stateHolder.unlock()
        }
    }
}

internal class PdfPageRenderer(
    private val renderer: PdfRenderer,
    private val pageNumber: Int,
    private val fitWidth: Boolean,
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val density: Float,
    private val state: ProduceStateScope<PageLoadState?>,
    private val uri: Uri,
    private val pageItemIndex: Int,
    private val imageCache: ImageLoader,
    private val logger: Logger2,
    private val pageCount: State<Int>
) {
    fun render(scope: CoroutineScope) {
        // A failure to open the page is swallowed and leaves the state untouched; use closes the
        // page on every path below.
        val page = runCatching { renderer.openPage(pageNumber) }.getOrNull() ?: return
        page.use {
            // Keep the page's aspect ratio, fixing either the width or the height
            val width = if (fitWidth) targetWidth else page.width * targetHeight / page.height
            val height = if (fitWidth) targetWidth * page.height / page.width else targetHeight
            val scaledWidth = (width * density).toInt()
            val scaledHeight = (height * density).toInt()
            state.value = PageLoadState.Loading

            val baseKey = mapOf(
                "index" to pageItemIndex.toString(),
                "width" to scaledWidth.toString(),
                "height" to scaledHeight.toString()
            )
            // Because the key includes the scaled size, a change in target width or density misses
            // the cache and renders again.
            val key = MemoryCache.Key(uri.toString(), baseKey)
            // When the image loader has no memory cache this is always null and the page is always
            // rendered.
            val key1 = imageCache.memoryCache?.get(key)?.bitmap

            if (key1 != null) {
                state.value = PageLoadState.Loaded(width, height, key1, key)
            } else {
                val bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                val pageCount = this.pageCount.value
                logger.debug("Loading PDF $uri - page ${pageItemIndex + 1}/$pageCount")
                // If the producer was cancelled, stop before the costly render; the state stays
                // Loading.
                if (!scope.isActive) {
                    return
                }
                try {
                    // Null clip and transform make the whole page fill the bitmap; on an exception
                    // only a debug line is logged and the state stays Loading.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    state.value = PageLoadState.Loaded(width, height, bitmap, key)
                } catch (e: Exception) {
                    logger.debug("Failed to render PDF $uri - page ${pageItemIndex + 1}/$pageCount: $e")
                    return
                }
            }
        }
    }
}
