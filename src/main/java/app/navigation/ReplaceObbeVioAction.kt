package app.navigation

import r3.NavController

/**
 * Reopens ObbeVio and pops the current ObbeVio entry, so only one stays on the stack.
 */
class ReplaceObbeVioAction(
    private val navController: NavController,
    private val root: RootGraph.Nested,
    private val obbeVioId: String,
    private val draftId: String?,
) : () -> Unit {
    override fun invoke() {
        val route = Destination.ObbeVio.createRoute(root, obbeVioId, draftId)
        navController.navigate(route, ReplaceObbeVioOptions(root))
    }
}
