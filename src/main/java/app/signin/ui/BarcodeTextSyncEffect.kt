/*
 * Copies barcode.text into state.barcode when the two differ. It validates again only when
 * errorState already holds a Failure, so new text raises no error before the first explicit check.
 */
package app.signin.ui

import app.acquisition.text.TextAcquisitionData
import kotlinx.coroutines.CoroutineScope
import app.acquisition.text.ValidationResult as ImportResult

internal class BarcodeTextSyncEffect(
    private val state: BarcodeFieldState,
    private val barcode: TextAcquisitionData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        barcode
            .text
            .takeIf { it != state.barcode }
            ?.let { state.barcode = it }
            ?.takeIf { state.errorState.value is ImportResult.Failure }
            ?.run { state.validate() }
    }
}
