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

class ByteWriter(
  private val locator: FileLocator,
  private val file: File,
  private val bytes: ByteArray
) {
  suspend fun write(): FileMetadata {
    val resolvedFile = locator.internalFile(file)
    resolvedFile.parentFile?.mkdirs()
    val sink: FileOutputStream = SentryFileOutputStream.Factory.create(resolvedFile.outputStream(), resolvedFile)
    // The wrapping stream records what is written; its result goes into the returned metadata.
    val forwardingSink = h_2(f_2.a_2.a, sink)
    val bufferedSink: F_2 = z_2.a(z_2.e(forwardingSink))
    bufferedSink.use { it.write(bytes) }
    val uri = Uri.fromFile(file)
    val metadata = forwardingSink.a.a()
    return FileMetadata(uri = uri, metadata = metadata)
  }
}
