package app.barcode

import D.K_2
import D.p0_2
import U8.i_2
import aa.b_2
import ea.f_2

import android.annotation.SuppressLint

open class BarcodeImageAnalyzer(
    val listener: (list: List<*>) -> Unit,
    val options: Int = 0,
    private vararg val extraOptions: Int = intArrayOf()
) : K_2.a_2 {

    @SuppressLint("UnsafeOptInUsageError")
    override fun b(imageProxy: p0_2) {
        val extra = extraOptions.copyOf()
        // Combines the format flags by bitwise OR; for example 1 with extras 2 and 4 gives 7.
        var formats = options

        for (i in extra) {
            formats = formats or i
        }

        // A new scanner is built for every analyzed frame.
        val scanner = i_2.b(b_2(formats))
        imageProxy.b.a1()?.let { mediaImage ->
            val image = fa.a_2.a(mediaImage, imageProxy.e.d())

            // The frame stays open until the scan task completes, whatever its result.
            scanner
                .e(image)
                .onSuccessTask(f_2(scanner, image.d, image.e))
                .addOnSuccessListener { listener(it) }
                .addOnFailureListener(LogFailureListener())
                .addOnCompleteListener(CloseImageListener(imageProxy))
        }
    }
}
