/*
 * Dispatches CancelTransfer to the view model, then runs the supplied onConfirm callback.
 */
package app.credits.transfer

class ConfirmAction(
    private val viewModel: TransferCreditsViewModel,
    private val onConfirm: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatchAction(TransferAction.CancelTransfer)
        onConfirm()
    }
}
