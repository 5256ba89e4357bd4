/*
 * Extracts a promo code from scanned barcodes through a lazy chain of filter and mapper objects.
 */
package app.promo

import androidx.compose.runtime.MutableState
import com.google.mlkit.vision.barcode.common.Barcode

class BarcodeScanHandler(
    private val textState: MutableState<String>,
    private val visibleState: MutableState<Boolean>,
) : (List<Barcode>) -> Unit {

    override fun invoke(barcodes: List<Barcode>) {
        // Only the first passing URI counts; if it has no promo parameter, nothing is written and
        // later barcodes are ignored.
        barcodes
            .asSequence()
            .filter(BarcodeTypeFilter)
            .mapNotNull(BarcodeValueMapper)
            .map(ToUri)
            .filter(IsAppHost)
            .filter(IsPromoAction)
            .map(PromoParamReader)
            .firstOrNull()
            ?.let {
                textState.value = it
                visibleState.value = false
            }
    }
}
