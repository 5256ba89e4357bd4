package app.ui.components2

import androidx.compose.runtime.Composable

class ItemContent(private val content: @Composable() () -> Unit) {
  @Composable()
  operator fun invoke() {
    // The stored content lambda becomes the trailing content of ContentSurface.
    ContentSurface { content() }
  }
}
