/*
 * String callback that navigates to the introduction route under rootConfig, passing the string as
 * the second argument and null as the third.
 */
package app.navigation

import androidx.navigation.NavController
import app.navigation.Route

internal class NavigateToLinkString(
    private val navController: NavController,
    private val rootConfig: Destination.CertificationDestination
) : (String) -> Unit {
    override fun invoke(it: String) {
        val route =
            Route.ObbeVioIntroduction.introductionUrl(rootConfig, it, null)
        navController.navigate(route)
    }
}
