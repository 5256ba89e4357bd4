/*
 * Writes an in-memory byte array to the file the locator resolves, creating any missing parent
 * directories, and returns a file URI with the SHA-256 digest of the bytes. Data flows through a
 * Sentry-instrumented file stream, then a hashing wrapper, then an Okio buffer.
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
    val forwardingSink = HashingOutputStream(Hashing.sha256(), sink)
    val bufferedSink: BufferedSink = forwardingSink.sink().buffer()
    bufferedSink.use { it.write(bytes) }
    val uri = Uri.fromFile(file)
    // Read only after use has closed the buffer, so every byte has been flushed into the digest.
    val metadata = forwardingSink.hash()
    return FileMetadata(relativeFileUri = uri, hashCode = metadata)
  }
}
