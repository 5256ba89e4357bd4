package app.navigation

import app.groups.GroupNavigation
import androidx.navigation.NavController

class NavigationTypeHandler(
    private val root: Destination.CertificationDestination,
    private val obbeVioId: String,
    private val navController: NavController,
) : (String, GroupNavigation, String?) -> Unit {
    /**
     * SkipGroups opens the ObbeVio screen directly. Both group variants share one path, and
     * groupId may be null there.
     */
    override fun invoke(draftId: String, navigationType: GroupNavigation, groupId: String?) {
        when (navigationType) {
            GroupNavigation.SkipGroups -> {
                val route = Route.ObbeVioSettings.settingsUrl(root, obbeVioId, draftId)
                navController.navigate(route)
            }
            GroupNavigation.ToGroup, GroupNavigation.ToAllGroups -> {
                navigateToObbeVioGroups(navController, root, groupId, obbeVioId, draftId) {}
            }
        }
    }
}
