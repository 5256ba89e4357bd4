/*
 * Stores a modifier, a Coil image request and a title, then passes all three unchanged to
 * PagedContent when invoked.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.request.ImageRequest

class LabeledContent(
  private val modifier: Modifier,
  private val model: ImageRequest,
  private val title: String
) {
  @Composable()
  operator fun invoke() {
    PagedContent(modifier, model, title)
  }
}
