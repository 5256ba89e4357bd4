package app.pdf.ui

import android.net.Uri
import androidx.compose.runtime.DisposableEffectResult
import coil.ImageLoader

internal class CacheEvictionEffect(
  private val cacheHolder: ImageLoader,
  private val uri: Uri,
) : DisposableEffectResult {
  override fun dispose() {
    // Drops every memory cache entry that belongs to this document
    val keys = cacheHolder.memoryCache?.keys?.filter { key -> key.key == uri.toString() }
    // Keys are collected into a list first, so no entry is removed while the cache's key set is
    // being iterated.
    keys?.forEach { key ->
      cacheHolder.memoryCache?.remove(key)
    }
  }
}
