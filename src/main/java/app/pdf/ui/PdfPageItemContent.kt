package app.pdf.ui

import C1.O0_2
import N0.C4_2
import Q0.C1_2
import Q0.N1_2
import Q0.o_2
import a4.g_2
import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import androidx.compose.ui.ZIndexElement
import j1.H0_2
import j1.J0_2
import j1.g1_2
import kotlinx.coroutines.sync.Mutex
import t0.F_2
import t0.e_2

/**
 * Composes the lazy-list item for one page. The item index selects the renderer page from
 * pageNumbers.
 */
class PdfPageItemContent(
    private val pageNumbers: List<Int>,
    private val documentUri: Uri,
    private val pageScale: Float,
    private val pageState: Mutex,
    private val pdfDocument: PdfRenderer,
    private val itemWidth: Int,
    private val itemHeight: Int,
    private val itemScale: Float,
    private val bitmapCache: g_2,
    private val logger: Ed.b_2,
    private val pageCountState: N1_2<Int>,
    private val fallbackWidth: Int,
    private val fallbackHeight: Int,
    private val context: Context,
    private val listState: F_2
) : Function4<e_2, Int, o_2, Int, Unit> {
    override fun invoke(item: e_2, index: Int, composer: o_2, changed1: Int) {
        @Suppress("NAME_SHADOWING") var changed1 = changed1
        // Record whether the index changed unless the caller already knows it
        if ((changed1 and 0x70) == 0) {
            changed1 = changed1 or (if (composer.h(index)) 32 else 16)
        }
        // Skip when nothing changed and the composer allows skipping
        if ((changed1 and 0x2d1) != 144 || !composer.r()) {
            // The index stays in range because the list's item count is pageNumbers.size.
            val pageNumber = pageNumbers[index]
            // The page state is tied to documentUri and index. The index's change bits are shifted
            // into 0x380 for this call.
            val state = C1_2.j(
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
                composer,
                changed1 shl 3 and 0x380 or 0x1046
            )
            val tonalElevation = 0f
            // Earlier pages are drawn above later ones
            val zIndex = (pageCountState.value - index).toFloat()
            val backgroundColor = H0_2.d
            val shape = g1_2.a
            val layered = androidx.compose.foundation.a_2.b(ZIndexElement(zIndex), backgroundColor, shape)
            val densityLocal = O0_2.f_3
            val density = composer.z(densityLocal) as W1.e_2
            val loaded = state.value as? PdfPageState.Loaded
            // Until the page is Loaded, the fallback size reserves space, so the list does not
            // jump when the bitmap arrives.
            val width = density.p0(loaded?.width ?: fallbackWidth)
            val density1 = composer.z(densityLocal) as W1.e_2
            val loaded1 = state.value as? PdfPageState.Loaded
            val sized = androidx.compose.foundation.layout.g_2.q(
                layered,
                width,
                density1.p0(loaded1?.height ?: fallbackHeight)
            )
            val placeholderColor = J0_2.f(H0_2.b(0.1f, H0_2.e), backgroundColor)
            state.value
            val highlightBase = H0_2.b
            val withPlaceholder = f6.f_2.b(
                sized,
                false,
                placeholderColor,
                shape,
                V4.a_2.i(H0_2.b(0.2f, highlightBase))
            )
            val loadingColor = J0_2.f(H0_2.b(0.1f, highlightBase), backgroundColor)
            // The loading highlight is drawn only while the state is Loading.
            val modifier = androidx.compose.foundation.layout.g_2.g(
                f6.f_2.b(
                    withPlaceholder,
                    state.value is PdfPageState.Loading,
                    loadingColor,
                    shape,
                    V4.a_2.i(H0_2.b(0.2f, highlightBase))
                ),
                1.0f
            )
            val content = Y0.c_2.c(
                -594852985,
                composer,
                PdfPageSurfaceContent(state, context, index, listState, pageCountState)
            )
            C4_2.a(modifier, null, 0L, 0L, tonalElevation, pageScale, null, content, composer, 12607488, 78)
        } else {
            composer.x()
        }
    }
}
