/*
 * A no-argument action that hands AddressAcquisitionData.EMPTY to the stored select callback.
 */
package app.address.acquisition

import acquisition.StateAssignLambda

class DefaultSelectAction(
    private val onSelect: StateAssignLambda,
) : () -> Unit {
    override fun invoke() {
        onSelect(AddressAcquisitionData.EMPTY)
    }
}
