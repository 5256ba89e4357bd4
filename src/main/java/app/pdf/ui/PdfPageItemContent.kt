/*
 * Draws one lazy-list item for a PDF page. It starts a background load of that page's bitmap into
 * a produced state, keyed by document and item index. It then sizes a white rectangular surface to
 * the loaded size, or to fallback dimensions until a bitmap arrives. A shimmer placeholder covers
 * the surface while loading. The same state object goes on to PageHostContent, which draws inside
 * the surface, and the Mutex handed to each loader makes page loads wait for one another.
 */
package app.pdf.ui

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.ImageLoader
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import kotlinx.coroutines.sync.Mutex
import logging.Logger2

internal class PdfPageItemContent(
    private val pageNumbers: List<Int>,
    private val documentUri: Uri,
    private val pageScale: Float,
    private val pageState: Mutex,
    private val pdfDocument: PdfRenderer,
    private val itemWidth: Int,
    private val itemHeight: Int,
    private val itemScale: Float,
    private val bitmapCache: ImageLoader,
    private val logger: Logger2,
    private val pageCountState: State<Int>,
    private val fallbackWidth: Int,
    private val fallbackHeight: Int,
    private val context: Context,
    private val listState: LazyListState
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // The index must be below pageNumbers.size; the caller creates exactly that many items, so
        // each index maps to a page.
        val pageNumber = pageNumbers[index]
        // The page state is tied to documentUri and index.
        val state = produceState<PageLoadState?>(
            null,
            documentUri,
            index,
            PdfPageLoader(
                stateHolder = pageState,
                pdfRenderer = pdfDocument,
                pageNumber = pageNumber,
                targetWidth = itemWidth,
                targetHeight = itemHeight,
                density = itemScale,
                pdfUri = documentUri,
                pageItemIndex = index,
                bitmapCache = bitmapCache,
                loggerHolder = logger,
                pageCountHolder = pageCountState
            ),
        )
        // Tonal elevation stays zero; only the shadow, whose height follows pageScale, separates
        // pages visually.
        val tonalElevation = 0f
        // Earlier pages are drawn above later ones
        val zIndex = (pageCountState.value - index).toFloat()
        val backgroundColor = Color.White
        val shape = RectangleShape
        val layered = Modifier.zIndex(zIndex).background(backgroundColor, shape)
        val density = LocalDensity.current
        // Until a Loaded state arrives (null or Loading), the box uses fallbackWidth by
        // fallbackHeight. The pixel values become dp through the current density, so 300 px at
        // density 2 gives 150 dp.
        val loaded = state.value as? PageLoadState.Loaded
        val sized = with(density) {
            layered.size((loaded?.width ?: fallbackWidth).toDp(), (loaded?.height ?: fallbackHeight).toDp())
        }
        val placeholderColor = Color.Black.copy(alpha = 0.1f).compositeOver(backgroundColor)
        val highlightBase = Color.Black
        val withPlaceholder = sized.placeholder(
            false,
            placeholderColor,
            shape,
            PlaceholderHighlight.shimmer(highlightBase.copy(alpha = 0.2f))
        )
        val loadingColor = highlightBase.copy(alpha = 0.1f).compositeOver(backgroundColor)
        // The shimmer shows only while the state is Loading; both null (before the loader sets
        // anything) and Loaded leave the surface uncovered.
        val modifier = withPlaceholder.placeholder(
            state.value is PageLoadState.Loading,
            loadingColor,
            shape,
            PlaceholderHighlight.shimmer(highlightBase.copy(alpha = 0.2f))
        ).fillMaxWidth(1.0f)
        // PageHostContent receives the same produced state, so it recomposes when the loader moves
        // from Loading to Loaded.
        Surface(modifier, tonalElevation = tonalElevation.dp, shadowElevation = pageScale.dp) {
            PageHostContent(state, context, index, listState, pageCountState)()
        }
    }
}
