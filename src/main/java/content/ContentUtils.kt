/*
 * Answers small questions about content objects and exposes zzpo().get() as its provider.
 */
package content

import android.content.ContentResolver
import android.net.Uri
import android.view.KeyEvent
import android.webkit.MimeTypeMap
import com.google.android.gms.internal.measurement.zzpo
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale

object ContentUtils : ProviderSource {

  override fun getProvider() = zzpo().get()

  /**
   * Returns null for a null callback. Otherwise it prefers the canonical class name and falls back
   * to the simple name, as happens for anonymous classes.
   */
  fun getClassName(javaClass: KeyEvent.Callback?): String? = javaClass?.let {
    it.javaClass.canonicalName ?: it.javaClass.simpleName
  }

  fun getMimeType(contentResolver: ContentResolver, uri: Uri): String? {
    // Content Uris ask the resolver for the type. Any other scheme guesses from the lowercased
    // extension of the URL-encoded Uri string.
    return if ("content" == uri.scheme) {
      contentResolver.getType(uri)
    } else {
      MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(
        URLEncoder.encode(uri.toString(), StandardCharsets.UTF_8.toString()))!!.lowercase(Locale.ROOT))
    }
  }
}
