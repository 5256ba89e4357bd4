package app.promo

import com.google.mlkit.vision.barcode.common.Barcode

object BarcodeValueMapper : (Barcode) -> String? {

    /**
     * Prefers the URL and falls back to the raw value; null drops the barcode.
     */
    override fun invoke(barcode: Barcode): String? =
        barcode.url?.url ?: barcode.rawValue
}
