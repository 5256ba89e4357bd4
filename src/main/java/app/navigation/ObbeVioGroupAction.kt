package app.navigation

/**
 * Reads the true link arguments of the back stack entry and opens the true link group.
 */
class ObbeVioGroupAction(
    private val backStackEntry: r3.j_2,
    private val navController: r3.m_2,
    private val root: Destination.ObbeVioRoot?
) : Function0<Unit> {
    override fun invoke() {
        // obbeVioId and obbeVioGroupId are required and throw if absent; draftId stays nullable
        // and is passed on unchanged.
        val obbeVioId = backStackEntry.a()?.getString("obbeVioId")!!
        val draftId = backStackEntry.a()?.getString("draftId")
        val groupId = backStackEntry.a()?.getString("obbeVioGroupId")!!
        
        val onError = NavigateToGroupLambda(backStackEntry)
        
        NavigationHelper.navigateToObbeVioGroups(navController, root, groupId, obbeVioId, draftId, onError)
    }
}
