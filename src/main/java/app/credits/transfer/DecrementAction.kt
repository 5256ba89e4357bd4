/*
 * Requests one fewer credit: for creditsToTransfer 5 it sends UpdateCreditsToTransfer(4) through
 * onValueChange, with no bound applied here.
 */
package app.credits.transfer

class DecrementAction(
    private val onValueChange: (TransferAction) -> Unit,
    private val state: CreditTransferState.Data,
) : () -> Unit {
    override fun invoke() {
        onValueChange(
            TransferAction.UpdateCreditsToTransfer(
                state.creditsToTransfer.dec(),
            ),
        )
    }
}
