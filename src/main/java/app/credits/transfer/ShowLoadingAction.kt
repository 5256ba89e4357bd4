/*
 * Asks the view model to refresh, always passing refresh = true.
 */
package app.credits.transfer

class ShowLoadingAction(
    private val viewModel: TransferCreditsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.requestRefresh(refresh = true)
    }
}
