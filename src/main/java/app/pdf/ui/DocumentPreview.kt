package app.pdf.ui

import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.net.toFile
import app.tabs.TLoggerComposables
import coil.imageLoader
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * The pages of the PDF at [uri] in a scrolling column, each zoomable. [onConfirm] runs once the last
 * page has been shown; the list opens at the page [range] names.
 */
@Composable
fun DocumentPreview(
    modifier: Modifier,
    uri: Uri,
    range: PageRange2,
    verticalArrangement: Arrangement.Vertical,
    onConfirm: () -> Unit = {},
) {
    val context = LocalContext.current
    val logger = TLoggerComposables.currentTLogger()
    val rendererState = remember(uri) { mutableStateOf<PdfRenderer?>(null) }
    // One page of a renderer is open at a time, so its pages load under one lock.
    val pageLock = remember(uri) { Mutex() }
    LaunchedEffect(uri) {
        rendererState.value = withContext(Dispatchers.IO) {
            val descriptor = ParcelFileDescriptor.open(uri.toFile(), ParcelFileDescriptor.MODE_READ_ONLY)
            try {
                PdfRenderer(descriptor)
            } catch (e: Exception) {
                descriptor.close()
                throw e
            }
        }
    }
    DisposableEffect(uri) {
        onDispose { rendererState.value?.close() }
    }
    // The rendered pages leave the memory cache with the document.
    DisposableEffect(uri, CacheEvictionEffectFactory(context.imageLoader, uri))
    val pageCount = remember { derivedStateOf(PageCountGetter(rendererState)) }
    val firstPage = when (range) {
        is PageRange2.SinglePage -> range.page
        is PageRange2.AllPages -> range.initialPage
    }
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = firstPage - 1)
    val lastPageShown = remember { derivedStateOf(HasCurrentPageItem(listState, pageCount)) }
    LaunchedEffect(lastPageShown.value) {
        WhenConfirmedContinuation(onConfirm, lastPageShown)(this)
    }
    BoxWithConstraints(modifier) {
        val pageWidth = constraints.maxWidth
        // Until a page is rendered it takes the height of a portrait A4 page of the same width.
        val pageHeight = (pageWidth * sqrt(2f)).toInt()
        LazyColumn(state = listState, verticalArrangement = verticalArrangement) {
            PdfRendererContent(
                rendererState,
                PdfPagerContent(
                    documentUri = uri,
                    pageScale = 2f,
                    pageState = pageLock,
                    pageWidth = pageWidth,
                    pageHeight = pageHeight,
                    // Rendered at twice the page's size, the largest zoom keeps its sharpness.
                    density = 2f,
                    bitmapCache = context.imageLoader,
                    logger = logger,
                    pageCountState = pageCount,
                    fallbackWidth = pageWidth,
                    fallbackHeight = pageHeight,
                    context = context,
                    listState = listState,
                ),
            )(this)
        }
    }
}
