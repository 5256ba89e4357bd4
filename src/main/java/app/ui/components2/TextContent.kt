/*
 * Takes padding values at call time, turns them into a padding modifier, and draws the stored
 * image request and label through PagedContent.
 */
package app.ui.components2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.request.ImageRequest

class TextContent(
  private val source: ImageRequest,
  private val label: String
) {
  @Composable()
  operator fun invoke(paddingValues: PaddingValues) {
    // Padding is the only modifier applied here; unlike LabeledContent, callers cannot supply any
    // other modifier.
    PagedContent(Modifier.padding(paddingValues = paddingValues), source, label)
  }
}
