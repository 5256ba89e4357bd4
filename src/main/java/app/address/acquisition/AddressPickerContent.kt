/*
 * Composable content that shows addressPicker for the address held in addressState. Dismissing and
 * selecting both set visibleState to false and clear addressState; selecting first converts and
 * forwards the address.
 */
package app.address.acquisition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import acquisition.StateAssignLambda
import location2.AddressData
import location2.AddressState

class AddressPickerContent(
    private val addressState: MutableState<AddressData?>,
    private val addressConfig: AddressState,
    private val onAddressSelected: StateAssignLambda,
    private val visibleState: MutableState<Boolean>
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        val addressData = addressState.value
        var hideAction = remember {
            ResetStateAction(visibleState, addressState)
        }
        // Keyed on onAddressSelected, so a new callback yields a fresh action while an unchanged
        // one reuses the remembered instance.
        var applyAction = remember(onAddressSelected) {
            ApplyAddressAction(onAddressSelected, visibleState, addressState)
        }
        addressPicker(
           addressData = addressData,
           addressState = addressConfig,
           onDismissRequest = hideAction,
           onAddressSelected = applyAction
        )
    }
}
