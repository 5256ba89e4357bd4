package app.navigation

import workspace.WorkspacesScreen

/**
 * Route content that shows the workspaces screen with navigate-up callbacks.
 */
class ComposableNavigateUpRoute(
    private val navController: r3.m_2
) : Function4<l0.t_2, r3.j_2, Q0.o_2, Int, Unit> {
    
    override fun invoke(scope: l0.t_2, backStackEntry: r3.j_2, composer: Q0.o_2, changed: Int) {
        // Both the up and the true-link callbacks are references to navigateUp on the same
        // controller; browse gets no handler.
        WorkspacesScreen(
            onBrowseClick = null,
            onNavigateUp = NavigateUpActionThird(0, navController, r3.m_2::class.java, "navigateUp", "navigateUp()Z", 8),
            onBrowseObbeVioClick = NavigateUpActionSixth(0, navController, r3.m_2::class.java, "navigateUp", "navigateUp()Z", 8),
            false,
            composer,
            3072
        )
    }
}
