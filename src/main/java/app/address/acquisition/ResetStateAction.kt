/*
 * Resets both shared states: visibility becomes false and the held address becomes null, so a
 * reopened view starts with no address.
 */
package app.address.acquisition

import androidx.compose.runtime.MutableState
import location2.AddressData

class ResetStateAction(
    private val visibleState: MutableState<Boolean>,
    private val addressState: MutableState<AddressData?>
) : (() -> Unit) {
    override fun invoke() {
        visibleState.value = false
        addressState.value = null
    }
}
