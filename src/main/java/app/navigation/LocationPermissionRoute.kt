/*
 * Builds a location-permission route under the certification root for one fixed ObbeVio id and
 * navigates to it. The draft id, whether permission is optional, an optional group id and the
 * navigation type travel as query parameters.
 */
package app.navigation

import app.flows.item.LoginRequirement
import app.groups.GroupNavigation
import androidx.navigation.NavController

class LocationPermissionRoute(
    private val root: Destination.CertificationDestination,
    private val obbeVioId: String,
    private val navController: NavController,
) : (String, GroupNavigation, String?, LoginRequirement) -> Unit {
    override fun invoke(draftId: String, navigationType: GroupNavigation, groupId: String?, level: LoginRequirement) {
        // Only Mandatory makes the permission required.
        val optional = level != LoginRequirement.Mandatory
        val groupIdParam = groupId?.let { "&groupId=$it" } ?: ""
        // Example: id 42, draft d7, group g1 gives
        // "…/obbevio/42/location-permission?draftId=d7&optional=false&groupId=g1&navigationType=ToGroup".
        val route = "${root.route}/obbevio/$obbeVioId/location-permission?draftId=$draftId" +
            "&optional=$optional$groupIdParam&navigationType=${navigationType.name}"
        navController.navigate(route)
    }
}
