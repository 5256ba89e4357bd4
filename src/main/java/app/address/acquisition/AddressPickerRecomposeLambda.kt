/*
 * Composable function object that renders ShowAddressForm for one plain form item, with the
 * StateAssignLambda passed in as its analysis argument.
 */
package app.address.acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import acquisition.StateAssignLambda
import app.flows.item.FormItem

/**
 * Because the MutableState itself is held, not its value, ShowAddressForm works on the same
 * validity pair that the creator of this object holds.
 */
class AddressPickerRecomposeLambda(
    private val config: FormItem.PlainItem,
    private val acquisitionData: AddressAcquisitionData,
    private val validityState: MutableState<Pair<Boolean, Boolean>>,
    private val onAddressSelected: StateAssignLambda
) : (@Composable () -> Unit) {
    /**
     * Passes every constructor value to ShowAddressForm unchanged, including the MutableState that
     * holds the validity pair.
     */
    @Composable
    override fun invoke() {
        ShowAddressForm(
            formInput = config,
            data = acquisitionData,
            analysis = onAddressSelected,
            state = validityState
        )
    }
}
