package app.download

import Di.F_2
import Di.z_2
import W8.f_2
import W8.h_2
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
        client.newCall(request).execute()
      } catch (e: Exception) {
        Logger2.log(e)
        null
      }

      if (response != null && response.isSuccessful) {
        val body: ResponseBody = response.body

        val resolvedDestination = locator.internalFile(destination)
        resolvedDestination.parentFile?.mkdirs()
        val sink: FileOutputStream = SentryFileOutputStream.Factory.create(resolvedDestination.outputStream(), resolvedDestination)
        // The wrapping stream records what is written; its result goes into the returned metadata.
        val forwardingSink = h_2(f_2.a_2.a, sink)
        val bufferedSink: F_2 = z_2.a(z_2.e(forwardingSink))
        bufferedSink.use { it.K0(body.source()) }
        val uri = Uri.fromFile(destination)
        val metadata = forwardingSink.a.a()
        FileMetadata(uri = uri, metadata = metadata)
      } else null
    } else null
  }
}
