/*
 * Scans a video for a QR code, stepping back from the last frame in 10 ms steps and decoding each
 * frame with ML Kit on the default dispatcher. Returns the first decoded value, or null if
 * duration metadata is missing, time runs out or no frame holds a code.
 */
package app.capture

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import logging.Logger2
import logging.error
import logging.info

class VideoQrScanner(
    private val videoPath: String,
    private val controller: SessionState
) {
    suspend operator fun invoke(): String? {
        val retriever = MediaMetadataRetriever()
        try {
        retriever.setDataSource(videoPath)
        // Wall-clock budget of 5000 ms, checked only after each frame, so one slow decode can
        // overrun it.
        val timeout = 5.seconds.inWholeMilliseconds
        val startedAt = System.currentTimeMillis()
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            ?.toLongOrNull() ?: return null
        val stepMs = 10L
        var result: String? = null
        // Frame times are in microseconds; frames are scanned from the end backwards.
        for (currentTime in duration * 1000 downTo 0 step stepMs * 1000) {
            val frame = retriever.getFrameAtTime(currentTime, MediaMetadataRetriever.OPTION_CLOSEST)
            if (frame != null) {
                result = controller.decodeQrCode(frame)
                // Frees the bitmap's pixels before the next frame is fetched.
                frame.recycle()
                if (result != null)
                    break
            }
            if (System.currentTimeMillis() - startedAt > timeout) {
                break
            }
        }
        return result
        } finally {
            retriever.release()
        }
    }
}

private suspend fun SessionState.decodeQrCode(bitmap: Bitmap): String? =
    withContext(Dispatchers.Default) {
        val image = InputImage.fromBitmap(bitmap, 0)
        val scanner = BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()
        )
        try {
            val barcodes = scanner.process(image).await()
            // Only the first detected barcode is returned, and its rawValue may itself be null.
            for (barcode in barcodes) {
                Logger2.info("QR Code found: ${barcode.rawValue}")
                return@withContext barcode.rawValue
            }
            null
        } catch (e: Exception) {
            Logger2.error("QR Code scanning failed", e)
            null
        } finally {
            scanner.close()
        }
    }
