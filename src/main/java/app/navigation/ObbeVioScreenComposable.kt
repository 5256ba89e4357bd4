package app.navigation

import acquisition.ViewModelScreen

/**
 * Route content that shows the view model screen, which can open the true link group.
 */
class ObbeVioScreenComposable(
    private val navController: r3.m_2,
    private val root: Destination.ObbeVioRoot?
) : Function4<l0.t_2, r3.j_2, Q0.o_2, Int, Unit> {

    override fun invoke(scope: l0.t_2, backStackEntry: r3.j_2, composer: Q0.o_2, changed: Int) {
        // The group action keeps this entry and reads its arguments only when invoked, not at
        // composition.
        ViewModelScreen(
            onNavigateUp = AttributeLambda(0, navController, r3.m_2::class.java, "navigateUp", "navigateUp()Z", 8),
            onNavigateToGroup = ObbeVioGroupAction(backStackEntry, navController, root),
            composer,
            0
        )
    }
}
