package app.credits.transfer

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Keeps only barcodes whose valueType is 8 or 7 and drops every other type.
 */
internal object IsSpecialTypeFilter : (Barcode) -> Boolean {

    override fun invoke(barcode: Barcode): Boolean {
        return barcode.valueType == 8 || barcode.valueType == 7
    }
}
