package app.promo

import com.google.mlkit.vision.barcode.common.Barcode

// Passes only barcodes whose value type is 8 or 7.
object BarcodeTypeFilter : (Barcode) -> Boolean {

    /**
     * Any other type value drops the barcode before its text is read.
     */
    override fun invoke(barcode: Barcode): Boolean =
        barcode.valueType == 8
            || barcode.valueType == 7
}
