package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

class JoinGroupAction(
    private val backStackEntry: NavBackStackEntry,
    private val navigator: NavController,
    private val route: Destination.CertificationDestination
) : Function1<String, Unit> {
    /**
     * Arguments are read on each call rather than at construction. A missing obbeVioId throws,
     * and a null draftId is passed on.
     */
    override fun invoke(groupId: String) {
        val obbeVioId: String = this.backStackEntry.arguments?.getString("obbeVioId")!!
        val draftId: String? = this.backStackEntry.arguments?.getString("draftId")

        navigateToObbeVioGroups(
            this.navigator,
            this.route,
            groupId,
            obbeVioId,
            draftId,
            NoOpNavOptions
        )
    }
}
