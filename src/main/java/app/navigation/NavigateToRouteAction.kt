package app.navigation

import androidx.navigation.NavController

class NavigateToRouteAction(
    private val route: Destination.LinkConfig,
    private val navigator: NavController
) : Function0<Unit> {
    override fun invoke() {
        // The RedeemPromoCode URL is built from the held link config route.
        val url = Route.RedeemPromoCode.instance.toUrl(this.route)
        this.navigator.navigate(url)
    }
}
