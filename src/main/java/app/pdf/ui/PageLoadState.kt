/*
 * A page is either still loading, or loaded with its bitmap, pixel size and memory cache key.
 */
package app.pdf.ui

import android.graphics.Bitmap
import coil.memory.MemoryCache

internal sealed interface PageLoadState {
  data object Loading : PageLoadState
  data class Loaded(
    val width: Int,
    val height: Int,
    val bitmap: Bitmap,
    val cacheKey: MemoryCache.Key,
  ) : PageLoadState
}
