package app.pdf.ui

import kotlinx.coroutines.CoroutineScope
import me.saket.telephoto.zoomable.ZoomableState

internal class PreventUserInputSuspend(
  private val isVisible: Boolean,
  private val viewModel: ZoomableState,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // This runs only when the page is off screen: its zoom is reset at once, ahead of any user
    // input.
    if (!isVisible) {
      viewModel.resetZoom(withAnimation = false)
    }
  }
}
