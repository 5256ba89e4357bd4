package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * Reads the true link arguments of the back stack entry and opens the true link group.
 */
class ObbeVioGroupAction(
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavController,
    private val root: Destination.CertificationDestination
) : Function0<Unit> {
    override fun invoke() {
        // obbeVioId and obbeVioGroupId are required and throw if absent; draftId stays nullable
        // and is passed on unchanged.
        val obbeVioId = backStackEntry.arguments?.getString("obbeVioId")!!
        val draftId = backStackEntry.arguments?.getString("draftId")
        val groupId = backStackEntry.arguments?.getString("obbeVioGroupId")!!
        
        val onError = NavigateToGroupLambda(backStackEntry)
        
        navigateToObbeVioGroups(navController, root, groupId, obbeVioId, draftId, onError)
    }
}
