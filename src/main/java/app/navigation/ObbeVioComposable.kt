package app.navigation

import app.otp2.OtpViewModel
import app.otp2.ScreenRoot

/**
 * Route content that resolves the view model and shows the screen for a true link.
 */
class ObbeVioComposable(
    private val navController: r3.m_2,
    private val root: Destination.ObbeVioRoot?
) : Function4<l0.t_2, r3.j_2, Q0.o_2, Int, Unit> {

    override fun invoke(scope: l0.t_2, backStackEntry: r3.j_2, composer: Q0.o_2, changed: Int) {
        // obbeVioId is required and the !! throws if it is missing, while draftId may be null.
        val obbeVioId = backStackEntry.a()?.getString("obbeVioId")!!
        val draftId = backStackEntry.a()?.getString("draftId")
        
        composer.e(1890788296)
        val qualifier = f3.a_2.a(backStackEntry, composer)
        composer.e(1729797275)
        val viewModel = m3.b_2.a(OtpViewModel::class.java, backStackEntry, null, qualifier, backStackEntry.getDefaultViewModelCreationExtras(), composer)
        composer.H()
        composer.H()
        
        // The obbeVioId and draftId read above are captured into the content navigation action.
        ScreenRoot(
            viewModel = viewModel as OtpViewModel,
            onBackClick = NavigateUpActionAlt(0, navController, r3.m_2::class.java, "navigateUp", "navigateUp()Z", 8),
            contentComposable = NavigateToRouteAction2(navController, root, obbeVioId, draftId),
            composer,
            8
        )
    }
}
