package app.credits.transfer

import app.barcode.Barcode

/**
 * Only barcodes whose type is 7 or 8 pass; all others are dropped before any parsing.
 */
internal object IsSpecialTypeFilter : (Barcode) -> Boolean {

    override fun invoke(barcode: Barcode): Boolean {
        val format = barcode.delegate
        return format.type == 8 || format.type == 7
    }
}
