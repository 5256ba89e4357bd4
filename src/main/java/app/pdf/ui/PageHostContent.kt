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
import zoom.AccountStateHolder
import zoom.ZoomConfig
import zoom.ZoomImageState
import zoomimage.ZoomImage

private class PageHostContent(
  private val state: MutableState<PageLoadState>,
  private val context: Context,
  private val pageIndex: Int,
  private val pageSource: LazyListState,
  private val pageCount: State<Int>,
) {
  @Composable
  operator fun invoke() {
    // While Loading, nothing is drawn, so the item stays empty until its bitmap arrives.
    state.value.let { state ->
      when (state) {
        is PageLoadState.Loaded -> {
          // The request carries the page size and its cache key, so it lines up with this page's
          // memory cache entry.
          val imageRequest = ImageRequest.Builder(context)
            .size(state.width, state.height)
            .memoryCacheKey(state.cacheKey)
            .data(state.bitmap)
            .build()
          val zoomConfig = ZoomConfig(0)
          // The Saver keeps the holder across configuration changes and saved-state restoration.
          val viewModel = rememberSaveable(saver = AccountStateHolder.Saver) {
            AccountStateHolder(true)
          }
          // These are reassigned on every recomposition, so they follow the current config and
          // layout direction.
          viewModel.zoomConfig = zoomConfig
          viewModel.layoutDirection = LocalLayoutDirection.current
          val localContext = LocalContext.current
          // With no keys, the string is built once and reused while this item stays composed.
          viewModel.deviceInfo = remember {
            buildString {
              appendLine("Device = ${Build.MODEL}")
              appendLine("Android version = ${Build.VERSION.SDK_INT}")
              val windowManager = localContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
              val point = Point()
              windowManager.defaultDisplay.getRealSize(point)
              appendLine("Display resolution = $point")
              // currentWindowMetrics needs API 30, and its density needs API 34.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val currentWindowMetrics = windowManager.currentWindowMetrics
                appendLine("Current window bounds = ${currentWindowMetrics.bounds}, insets = ${currentWindowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars())}")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                  appendLine("Current window density = ${currentWindowMetrics.density}")
                }
              }
            }
          }
          // This re-runs when the viewport, content or direction changes, and when a gesture
          // starts or ends.
          if (viewModel.isReady()) {
            LaunchedEffect(
              viewModel.viewportSize(),
              viewModel.contentSize,
              viewModel.contentLayout,
              viewModel.layoutDirection,
              viewModel.activeGesture() == null,
            ) {
              viewModel.refreshTransformation()
            }
          }
          val imageState = remember(viewModel) {
            ZoomImageState(viewModel)
          }
          ZoomImage(
            imageRequest,
            "${pageIndex + 1}/${pageCount.value}",
            Modifier
              .background(Color.White, RectangleShape)
              .fillMaxWidth(),
            imageState,
          )

          // List item indices are compared with pageIndex, so list positions must equal page
          // indices.
          val selected = pageSource.layoutInfo.visibleItemsInfo
            .map { it.index }
            .contains(pageIndex)
          // This relaunches whenever the page enters or leaves the visible items.
          LaunchedEffect(selected) {
            PreventUserInputSuspend(selected, viewModel)(this)
          }
        }
        is PageLoadState.Loading -> {}
      }
    }
  }
}
