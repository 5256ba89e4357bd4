/*
 * Runs once a location gate grants access. It reads the route arguments from the back stack entry
 * and navigates onward according to navigationType. Both acting branches pop the back stack up to
 * and including the deepLink route, so that route and everything above it leave the stack.
 */
package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.groups.GroupNavigation
import app.navigation.Destination.CertificationDestination

internal class DeepLinkHandler(
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavController,
    private val destination: CertificationDestination,
    private val deepLink: String
) : () -> Unit {

    override operator fun invoke() {

        // obbeVioId and navigationType are required, and a missing one throws
        // NullPointerException; draftId and groupId may be null.
        val obbeVioId = backStackEntry.arguments?.getString("obbeVioId")!!

        val draftId = backStackEntry.arguments?.getString("draftId")

        val groupId = backStackEntry.arguments?.getString("groupId")

        // valueOf throws IllegalArgumentException when the stored name matches no GroupNavigation
        // constant.
        val navigationType =
            GroupNavigation.valueOf(backStackEntry.arguments?.getString("navigationType")!!)

        when (navigationType) {

            GroupNavigation.SkipGroups -> {

                // SkipGroups goes straight to the settings URL, and a null draftId is passed
                // through unchanged.
                val url = Route.ObbeVioSettings.settingsUrl(destination, obbeVioId, draftId)

                navController.navigate(url, { NavigationLambda(0, deepLink)(this) })

            }

            GroupNavigation.ToGroup, GroupNavigation.ToAllGroups -> navigateToObbeVioGroups(
                navController,
                destination,
                groupId,
                obbeVioId,
                draftId,
                { NavigationLambda(0, deepLink)(it) }
            )

            else -> Unit
        }


    }

}
