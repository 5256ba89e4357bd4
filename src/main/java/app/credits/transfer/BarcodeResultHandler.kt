/*
 * Turns a batch of detected barcodes into at most one destination update, then clears the shared
 * checked flag.
 */
package app.credits.transfer

import androidx.compose.runtime.MutableState
import com.google.mlkit.vision.barcode.common.Barcode

internal class BarcodeResultHandler(
    private val onResult: (TransferAction) -> Unit,
    private val checked: MutableState<Boolean>,
) : (List<Barcode>) -> Unit {

    override fun invoke(barcodes: List<Barcode>) {
        // The lazy sequence stops at the first URI that passes both filters. If that URI has no
        // user_id, firstOrNull yields null and nothing is sent, even when a later barcode would
        // match.
        barcodes
            .asSequence()
            .filter(predicate = IsSpecialTypeFilter)
            .mapNotNull(ResultTextMapper)
            .map(ParseUriMapper)
            .filter(IsAppHostFilter)
            .filter(IsSendCreditsFilter)
            .map(ExtractUserIdMapper)
            .firstOrNull()
            ?.let { value ->
                onResult(
                    TransferAction.UpdateDestinationId(value),
                )
                // checked is reset only after a match; batches with no match leave it unchanged.
                checked.value = false
            }
    }
}
