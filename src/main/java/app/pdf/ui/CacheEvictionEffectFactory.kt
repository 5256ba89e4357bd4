/*
 * Builds the dispose handle for a DisposableEffect, so leaving composition evicts this document's
 * entries from the image loader's memory cache.
 */
package app.pdf.ui

import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope
import coil.ImageLoader

internal class CacheEvictionEffectFactory(
  private val cacheHolder: ImageLoader,
  private val uri: Uri,
) : (DisposableEffectScope) -> CacheEvictionEffect {
  override fun invoke(scope: DisposableEffectScope): CacheEvictionEffect {
    return CacheEvictionEffect(cacheHolder, uri)
  }
}
