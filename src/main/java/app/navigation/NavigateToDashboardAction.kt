package app.navigation

import androidx.navigation.NavController

/** The wallet's "redeem a promo code": opens the redeem route with no code filled in. */
class NavigateToDashboardAction(
    private val route: Destination.ProfileDestination,
    private val navigator: NavController
) : () -> Unit {
    override fun invoke() = navigator.navigate(Route.RedeemPromoCode.toUrl(route).substringBefore('?'))
}
