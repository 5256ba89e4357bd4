package app.navigation

import androidx.navigation.NavController
import app.navigation.Route

/**
 * Always builds a nested flow route with ObbeVioRoot.Nested. The invoked string becomes the
 * fourth route argument.
 */
internal class NavigateToComposedLink(
    private val navController: NavController,
    private val groupId: String,
    private val draftFlag: String,
    private val rootName: String?
) : (String) -> Unit {
    override fun invoke(it: String) {
        val route =
            Route.ObbeVioNestedAcquisitionsFlow.nestedAcquisitionsFlowUrl(
                Destination.CertificationDestination,
                groupId,
                draftFlag,
                it,
                rootName
            )
        navController.navigate(route)
    }
}
