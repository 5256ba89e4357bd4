/*
 * When invoked, reports a share event through the view model.
 */
package app.ui.compose

class ShareAction(
    private val viewModel: SyncStateViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.trackEvent("share")
    }
}
