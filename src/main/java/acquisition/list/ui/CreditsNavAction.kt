/*
 * Click handler that reports a "credits" event for the Explore screen through the view model's
 * analytics, then calls onClose.
 */
package acquisition.list.ui

import acquisition.ui.FilterViewModel
import analytics.Screen
import app.navigation.NavigateToRouteAction3

class CreditsNavAction(
    private val viewModel: FilterViewModel,
    private val onClose: NavigateToRouteAction3
) : () -> Unit {
    override fun invoke() {
        viewModel.analytics.identify(event = "credits", screen = Screen.Explore)
        onClose()
    }
}
