/*
 * Draws one rendered PDF page as a zoomable image inside a lazy list, and draws nothing while the
 * page is loading or has no state. The loaded bitmap goes to Coil in a request sized to the page
 * and stored under the page's cache key. Whether the page is among the list's visible items drives
 * an effect that resets its zoom once it scrolls out of view.
 */
package app.pdf.ui

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import coil.request.ImageRequest
import me.saket.telephoto.zoomable.ZoomSpec
import me.saket.telephoto.zoomable.coil.ZoomableAsyncImage
import me.saket.telephoto.zoomable.rememberZoomableImageState
import me.saket.telephoto.zoomable.rememberZoomableState

internal class PageHostContent(
  private val state: State<PageLoadState?>,
  private val context: Context,
  private val pageIndex: Int,
  private val pageSource: LazyListState,
  private val pageCount: State<Int>,
) {
  @Composable
  operator fun invoke() {
    state.value.let { state ->
      when (state) {
        is PageLoadState.Loaded -> {
          val imageRequest = ImageRequest.Builder(context)
            .size(state.width, state.height)
            .memoryCacheKey(state.cacheKey)
            .data(state.bitmap)
            .build()
          // The zoom state is saved with the page, so a restored page keeps its zoom until it
          // leaves the screen.
          val viewModel = rememberZoomableState(ZoomSpec())
          val imageState = rememberZoomableImageState(viewModel)
          // The content description is the page position over the total, e.g. pageIndex 2 of 10
          // pages gives "3/10".
          ZoomableAsyncImage(
            imageRequest,
            "${pageIndex + 1}/${pageCount.value}",
            Modifier
              .background(Color.White, RectangleShape)
              .fillMaxWidth(),
            imageState,
          )

          // Reading layoutInfo here makes this recompose as the list scrolls, so the flag follows
          // the current viewport.
          val selected = pageSource.layoutInfo.visibleItemsInfo
            .map { it.index }
            .contains(pageIndex)
          // Keyed on the flag, the effect restarts only when the page enters or leaves the visible
          // items; on leaving, zoom resets without animation.
          LaunchedEffect(selected) {
            PreventUserInputSuspend(selected, viewModel)(this)
          }
        }
        is PageLoadState.Loading, null -> {}
      }
    }
  }
}
