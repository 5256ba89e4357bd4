/*
 * Composable function object that renders AcquisitionListScreen with the five handlers captured at
 * construction, so the screen content can be passed around as a value.
 */
package acquisition.list.ui

import androidx.compose.runtime.Composable
import app.navigation.NavigateToRouteAction3
import app.navigation.NavigateToScreen
import app.navigation.NavigateToStringRoute
import app.navigation.SetStateTrueAction
import app.navigation.CyneVelFilterHandler

private class ContentScopeLambda(
    private val viewModel: NavigateToRouteAction3,
    private val searchNavigator: SetStateTrueAction,
    private val subscriptionNavigator: NavigateToScreen,
    private val useCredit: NavigateToStringRoute,
    private val creditsNavigator: CyneVelFilterHandler
) {
    @Composable
    operator fun invoke() {
        // Arguments are positional, so their order must follow AcquisitionListScreen's parameter
        // order, whatever the field names here suggest.
        AcquisitionListScreen(
            viewModel, searchNavigator, subscriptionNavigator,
            useCredit, creditsNavigator
        )
    }
}
