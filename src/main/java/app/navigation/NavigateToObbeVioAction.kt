package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

class NavigateToObbeVioAction(
    private val backStackEntry: NavBackStackEntry,
    private val navigator: NavController,
    private val route: Destination.CertificationDestination
) : Function0<Unit> {
    override fun invoke() {
        // Arguments are read when invoked. A missing obbeVioId throws, and a null draftId is
        // handed to settingsUrl.
        val obbeVioId: String = backStackEntry.arguments?.getString("obbeVioId")!!
        val draftId: String? = backStackEntry.arguments?.getString("draftId")
        val url = Route.ObbeVioSettings.settingsUrl(route, obbeVioId, draftId)
        navigator.navigate(url)
    }
}
