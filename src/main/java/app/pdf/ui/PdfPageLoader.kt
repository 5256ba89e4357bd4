package app.pdf.ui

import Q0.N1_2
import Q0.P0_2
import a4.g_2
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Renders one page into the given state, with stateHolder ensuring that loaders sharing the
 * renderer open pages one at a time.
 */
class PdfPageLoader(
    private val stateHolder: Mutex,
    private val pdfRenderer: PdfRenderer,
    private val pageNumber: Int,
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val density: Float,
    private val pdfUri: Uri,
    private val pageItemIndex: Int,
    private val bitmapCache: g_2,
    private val loggerHolder: Ed.b_2,
    private val pageCountHolder: N1_2<Int>
) : suspend (P0_2<PdfPageState?>) -> Unit {
    override suspend fun invoke(pageState: P0_2<PdfPageState?>) {
        // Only one page of the renderer may be open at a time
        stateHolder.lock()

        // The lock is taken before the try, so the finally block only unlocks a mutex this call
        // holds, including on cancellation or failure.
        try {
            // Rendering runs on the IO dispatcher while the lock is still held.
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
            stateHolder.unlock()
        }
    }
}

class PdfPageRenderer(
    private val renderer: PdfRenderer,
    private val pageNumber: Int,
    private val fitWidth: Boolean,
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val density: Float,
    private val state: P0_2<PdfPageState?>,
    private val uri: Uri,
    private val pageItemIndex: Int,
    private val imageCache: g_2,
    private val logger: Ed.b_2,
    private val pageCount: N1_2<Int>
) {
    fun render(scope: CoroutineScope) {
        // If the page cannot be opened, this returns without setting the state.
        val page = runCatching { renderer.openPage(pageNumber) }.getOrNull() ?: return
        page.use {
            // Keep the page's aspect ratio, fixing either the width or the height
            val width = if (fitWidth) targetWidth else page.width * targetHeight / page.height
            val height = if (fitWidth) targetWidth * page.height / page.width else targetHeight
            // Pixel size scales by density. For example, 400 at density 2.625 gives 1050.
            val scaledWidth = (width * density).toInt()
            val scaledHeight = (height * density).toInt()
            state.value = PdfPageState.Loading

            // The key includes the item index and the pixel size, so each rendered size of a page
            // gets its own cache entry.
            val baseKey = mapOf(
                "index" to pageItemIndex.toString(),
                "width" to scaledWidth.toString(),
                "height" to scaledHeight.toString()
            )
            val key = j4.b_2.a_2(uri.toString(), baseKey)
            val key1 = imageCache.d()?.a(key)?.a

            if (key1 != null) {
                // A cache hit skips rendering. Width and height stay in unscaled units.
                state.value = PdfPageState.Loaded(width, height, key1, key)
            } else {
                val bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                val pageCount = this.pageCount.value
                Ed.b_2.b_3.d(logger, "Loading PDF $uri - page ${pageItemIndex + 1}/$pageCount", null, 6)
                // If the scope was cancelled before drawing, the state is left as Loading.
                if (!scope.isActive) {
                    return
                }
                try {
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    state.value = PdfPageState.Loaded(width, height, bitmap, key)
                } catch (e: Exception) {
                    return
                }
            }
        }
    }
}
