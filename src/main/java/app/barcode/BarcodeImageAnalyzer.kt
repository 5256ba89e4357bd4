/*
 * Runs ML Kit barcode detection on CameraX analysis frames. Each analyze call merges options and
 * extraOptions into one format bitmask, builds a fresh scanner, and passes detected barcodes to
 * listener. Failures go to LogFailureListener, and on completion the frame and scanner are closed.
 * A frame without a media image skips detection and only closes the scanner.
 */
package app.barcode

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import android.annotation.SuppressLint

open class BarcodeImageAnalyzer(
    val listener: (list: List<Barcode>) -> Unit,
    val options: Int = 0,
    private vararg val extraOptions: Int = intArrayOf()
) : ImageAnalysis.Analyzer {

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val extra = extraOptions.copyOf()
        var formats = options

        // Formats are OR-ed bit flags: options 1 with extras 2 and 4 gives 7.
        for (i in extra) {
            formats = formats or i
        }

        val scanner = BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(formats).build())
        imageProxy.image?.let { mediaImage ->
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

            // Completion listeners run after success or failure, so the frame stays open while ML
            // Kit reads it.
            scanner
                .process(image)
                .addOnSuccessListener { listener(it) }
                .addOnFailureListener(LogFailureListener())
                .addOnCompleteListener(CloseImageListener(imageProxy))
                .addOnCompleteListener { scanner.close() }
        } ?: scanner.close()
    }
}
