/*
 * Navigates to the promo-code redemption URL with everything from the first '?' removed; a URL
 * without '?' is used whole.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateToRouteAction(
    private val route: Destination.ProfileDestination,
    private val navigator: NavController
) : Function0<Unit> {
    override fun invoke() {
        val url = Route.RedeemPromoCode.toUrl(this.route).substringBefore('?')
        this.navigator.navigate(url)
    }
}
