/*
 * Adds the pager's items to a LazyListScope only once a PdfRenderer is present, so while the
 * renderer state is null the list gets no items.
 */
package app.pdf.ui

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class PdfRendererContent(
  private val rendererState: MutableState<PdfRenderer?>,
  private val content: PdfPagerContent,
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    rendererState.value?.let { renderer ->
      content.invoke(scope, renderer)
    }
  }
}
