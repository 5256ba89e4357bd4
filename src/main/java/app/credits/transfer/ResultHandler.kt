/*
 * Forwards each TransferAction unchanged to the view model's dispatchAction.
 */
package app.credits.transfer

class ResultHandler(
    private val viewModel: TransferCreditsViewModel,
) : (TransferAction) -> Unit {
    override fun invoke(value: TransferAction) {
        viewModel.dispatchAction(value)
    }
}
