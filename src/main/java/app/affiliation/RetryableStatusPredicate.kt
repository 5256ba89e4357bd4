/*
 * Filters scanned barcodes: it accepts a barcode only when its ML Kit value type equals one of the
 * two listed constants and rejects every other type.
 */
package app.affiliation

internal object RetryableStatusPredicate : (com.google.mlkit.vision.barcode.common.Barcode) -> Boolean {
    override fun invoke(
        it: com.google.mlkit.vision.barcode.common.Barcode,
    ): Boolean {
        return when (it.valueType) {
            8,
            7 -> true
            else -> false
        }
    }
}
