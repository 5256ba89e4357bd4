/*
 * Takes one photo into a temporary JPEG and returns its file URI, SHA-256 digest and timestamp.
 * The location and timestamp lookups start at once in the given scope while the temporary file and
 * output stream are set up. The location is awaited before the capture, because it has to be
 * written into the image metadata. Every byte CameraX writes passes through a hashing stream into
 * the file, so the digest is ready as soon as the save finishes, without reading the file back.
 */
package app.camera.capture

import androidx.camera.core.ImageCapture as V_2
import com.google.common.hash.Hashing as f_2
import com.google.common.hash.HashingOutputStream as h_2
import android.location.Location
import android.net.Uri
import app.media3.MediaFileMetadata
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.Logger2
import logging.debug
import logging.warn
import ntp.NTPDateTime

class PhotoCapture(
    private val camera: V_2,
    private val locationFunction: suspend () -> Location?,
    private val metadataFunction: () -> NTPDateTime
) {

    suspend fun capture(scope: CoroutineScope): MediaFileMetadata {
        val metadata = scope.async { locationFunction.invoke() }
        val timestamp = scope.async { metadataFunction.invoke() }
        Logger2.debug("creating temp file")
        val tmp = withContext(Dispatchers.IO) {
            runCatching {
                File.createTempFile(
                    "photo-",
                    ".jpg"
                )
            }.getOrElse { e ->
                Logger2.warn("Failed to create temporary file", e)
                // Without a temp file there is nowhere to write the picture
                throw e
            }
        }

        Logger2.debug("creating output stream")
        val output = SentryFileOutputStream.Factory.create(
            FileOutputStream(tmp),
            tmp
        )
        val hashingSink = h_2(
            f_2.sha256(),
            output
        )

        Logger2.debug("setting output options", Logger2.tag())
        val options = V_2.OutputFileOptions.Builder(hashingSink)
        val outputMetadata = V_2.Metadata()

        // Suspends until the location lookup finishes; a null result is stored as is.
        outputMetadata.location = metadata.await()

        val cont = options.setMetadata(outputMetadata).build()
        val dispatcher = Dispatchers.Default.asExecutor()

        try {
        // Suspends until CaptureCallback resumes with the saved results or throws the capture
        // error. The callback runs on the Default dispatcher's executor.
        suspendCoroutine<V_2.OutputFileResults> { continuation ->
            Logger2.debug("taking picture")
            camera.takePicture(
                cont,
                dispatcher,
                CaptureCallback(
                    continuation
                )
            )
        }
        } finally {
            // Closing in finally releases the file stream even if the capture fails. The digest is
            // read only after the close, on the success path.
            hashingSink.close()
        }
        val hash = hashingSink.hash()
        val uri = Uri.fromFile(tmp)
        return MediaFileMetadata(
            uri,
            hash,
            timestamp.await()
        ).apply {
            Logger2.debug(toString())
        }
    }
}
