/*
 * Stores a chosen address in resultState and then sets loadingState to true.
 */
package app.address.acquisition

import androidx.compose.runtime.MutableState
import location2.AddressData

class ResultSelectHandler(
    private val resultState: MutableState<AddressData>,
    private val loadingState: MutableState<Boolean>,
) : (AddressData) -> Unit {
    override fun invoke(address: AddressData) {
        resultState.value = address
        // The address is written before the flag is raised, so anything reacting to the flag finds
        // the new address already set.
        loadingState.value = true
    }
}
