package app.navigation

import app.groups.GroupNavigation
import r3.NavController

class NavigationTypeHandler(
    private val root: RootGraph.Nested,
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
                val route = Destination.ObbeVio.createRoute(root, obbeVioId, draftId)
                navController.navigate(route)
            }
            GroupNavigation.ToGroup, GroupNavigation.ToAllGroups -> {
                navigateToGroups(navController, root, groupId, obbeVioId, draftId, GroupsNavigationAction)
            }
        }
    }
}
