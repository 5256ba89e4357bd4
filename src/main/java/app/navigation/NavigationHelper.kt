package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.navigation.Route

/**
 * With a group id, opens that group's acquisitions flow; otherwise opens the groups list. draftId
 * is optional on both paths.
 */
fun navigateToObbeVioGroups(
    navController: NavController,
    root: Destination.CertificationDestination,
    groupId: String?,
    obbeVioId: String,
    draftId: String?,
    builder: (NavOptionsBuilder) -> Unit
) = when {
    groupId != null -> {
        navController.navigate(
            Route.ObbeVioAcquisitionsFlow.acquisitionsFlowUrl(
                root,
                obbeVioId,
                groupId,
                draftId
            ),
            builder
        )
    }
    else -> {
        // Without a group, open the list of groups of the true link
        val draftQuery = draftId?.let { "?draftId=$it" } ?: ""
        // For example, baseRoute "r", obbeVioId "42" and draftId "7" give
        // "r/obbevio/42/groups?draftId=7"; a null draftId drops the query.
        navController.navigate(
            "${root.route}/obbevio/$obbeVioId/groups$draftQuery",
            builder
        )
    }
}
