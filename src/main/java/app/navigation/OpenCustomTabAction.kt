package app.navigation

import android.content.Context
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.NavController

/** The wallet's "buy credits": opens the purchase route (credit packs and plans). */
class OpenCustomTabAction(
    val customTabsIntent: CustomTabsIntent,
    val context: Context,
    private val navController: NavController,
    private val routeArgs: Destination.ProfileDestination,
) : () -> Unit {
    override fun invoke() = navController.navigate(Route.Purchase.toUrl(routeArgs))
}
