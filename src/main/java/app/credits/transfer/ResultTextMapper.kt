package app.credits.transfer

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Prefers the barcode's parsed URL, falls back to its raw value, and gives null when both are
 * missing.
 */
internal object ResultTextMapper : (Barcode) -> String? {

    override fun invoke(barcode: Barcode): String? {
        return barcode.url?.url ?: barcode.rawValue
    }
}
