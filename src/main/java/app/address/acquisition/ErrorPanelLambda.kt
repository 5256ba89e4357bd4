/*
 * Keeps the arguments of a key-value row and redraws it through AddressFormScreens.ShowKeyValueRow
 * each time it is invoked with a Composer.
 */
package app.address.acquisition

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ErrorPanelLambda(
    private val title: String,
    private val message: String,
    private val item: SelectPredictionAction,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The stored changedFlags are passed on with the lowest bit set, and the changed argument
        // of invoke is not used.
        AddressFormScreens.ShowKeyValueRow(
            title,
            message,
            item,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
