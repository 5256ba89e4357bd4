/*
 * Shows an error's details inside ContentSurface when the instance is invoked. The same onClose is
 * wired two ways: as the secondary click handler, and as the dispose action.
 */
package app.ui.components2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

class ErrorDialogContent(
  private val onClose: () -> Unit,
  private val modifier: Modifier,
  private val title: String,
  private val subtitle: String,
  private val summary: String,
  private val status: Painter,
  private val error: Throwable,
  private val onAction: () -> Unit
) {
  @Composable()
  operator fun invoke() {
    // Runs the close callback when this content leaves the composition.
    DisposableEffect(key1 = Unit) {
      // With the key Unit, the effect does not restart on recomposition, so onClose is registered
      // once each time the content enters composition.
      onDispose(onClose)
    }
    ContentSurface(modifier = modifier) {
      // Details fill the full width inside ContentSurface.
      errorDetails(Modifier.fillMaxWidth(fraction = 1f), false, title, subtitle, summary, status, error = error, onClick = onAction, onClickSecondary = onClose)
    }
  }
}
