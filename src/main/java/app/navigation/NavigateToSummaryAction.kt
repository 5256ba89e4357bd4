package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

class NavigateToSummaryAction(
    private val backStackEntry: NavBackStackEntry,
    private val navigator: NavController,
    private val route: Destination.CertificationDestination
) : Function1<String, Unit> {
    override fun invoke(groupId: String) {
        val obbeVioId: String = backStackEntry.arguments?.getString("obbeVioId")!!
        val draftId: String? = backStackEntry.arguments?.getString("draftId")
        // For obbeVioId "a", groupId "g" and draftId "d", the URL is
        // "<route>/obbevio/a/groups/g/summary?draftId=d". With no draft, the query is dropped.
        val draftQuery = if (draftId != null) "?draftId=$draftId" else ""
        val url = "${route.route}/obbevio/$obbeVioId/groups/$groupId/summary$draftQuery"
        navigator.navigate(url)
    }
}
