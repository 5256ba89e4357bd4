/*
 * Requests one more credit: for creditsToTransfer 5 it sends UpdateCreditsToTransfer(6) through
 * onValueChange.
 */
package app.credits.transfer

class IncrementAction(
    private val onValueChange: (TransferAction) -> Unit,
    private val state: CreditTransferState.Data,
) : () -> Unit {
    override fun invoke() {
        onValueChange(TransferAction.UpdateCreditsToTransfer(state.creditsToTransfer.inc()))
    }
}
