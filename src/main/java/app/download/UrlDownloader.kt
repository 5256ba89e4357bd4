/*
 * Downloads a URL with OkHttp into the locator-resolved destination and returns its URI and
 * SHA-256 digest. It returns null when the URL does not parse, the call throws, or the response is
 * unsuccessful. The success path writes through the same instrumented, hashing and buffered chain
 * as ByteWriter.
 */
package app.download

import com.google.common.hash.Hashing
import com.google.common.hash.HashingOutputStream
import okio.BufferedSink
import okio.buffer
import okio.sink
import android.net.Uri
import app.media3.FileMetadata
import app.storage2.FileLocator
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import logging.Logger2
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

class UrlDownloader(
  private val url: String,
  private val client: OkHttpClient,
  private val locator: FileLocator,
  private val destination: File
) {
  suspend fun download(): FileMetadata? {
    // A malformed URL makes toHttpUrl throw, which is turned into null here rather than
    // propagated.
    val httpUrl: HttpUrl? = try {
      url.toHttpUrl()
    } catch (e: IllegalArgumentException) {
      null
    }

    return if (httpUrl != null) {
      val request = Request.Builder()
        .url(httpUrl)
        .build()

      val response = try {
        // execute() blocks until the response arrives; any exception it throws is logged and
        // becomes a null response.
        client.newCall(request).execute()
      } catch (e: Exception) {
        Logger2.warn(null, Logger2.tag(), e)
        null
      }

      if (response != null && response.isSuccessful) {
        val body: ResponseBody = response.body!!

        val resolvedDestination = locator.internalFile(destination)
        resolvedDestination.parentFile?.mkdirs()
        val sink: FileOutputStream = SentryFileOutputStream.Factory.create(resolvedDestination.outputStream(), resolvedDestination)
        // The wrapping stream records what is written; its result goes into the returned metadata.
        val forwardingSink = HashingOutputStream(Hashing.sha256(), sink)
        val bufferedSink: BufferedSink = forwardingSink.sink().buffer()
        bufferedSink.use { it.writeAll(body.source()) }
        // The URI comes from destination as passed in, not from the resolved file.
        val uri = Uri.fromFile(destination)
        val metadata = forwardingSink.hash()
        FileMetadata(relativeFileUri = uri, hashCode = metadata)
      } else {
        // Closing a non-null unsuccessful response releases its connection; a null response needs
        // nothing.
        response?.close()
        null
      }
    } else null
  }
}
