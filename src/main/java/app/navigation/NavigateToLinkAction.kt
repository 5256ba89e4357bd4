package app.navigation

import androidx.navigation.NavController
import app.config.LinkConfig
import app.navigation.Route

/**
 * Navigates to the RedeemPromoCode route built from the link config.
 */
internal class NavigateToLinkAction(
    private val navController: NavController,
    private val linkConfig: LinkConfig
) : () -> Unit {
    override fun invoke() {
        val route = Route.RedeemPromoCode.url(linkConfig)
        navController.navigate(route)
    }
}
