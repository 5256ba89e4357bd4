package app.navigation

import com.zendaren.android.R
import kotlin.coroutines.EmptyCoroutineContext
import app.search.SearchScreen

/**
 * Route content that shows the search screen and reports its errors in a snackbar,
 * using a coroutine scope remembered in the composition.
 */
class ScopedSnackbarComposable(
    private val navController: r3.m_2,
    private val snackbarHostState: N0.k4_2
) : Function4<l0.t_2, r3.j_2, Q0.o_2, Int, Unit> {

    override fun invoke(scope: l0.t_2, backStackEntry: r3.j_2, composer: Q0.o_2, changed: Int) {
        val seventeenContentDesc = G1.e_2.b(composer, R.string.seventeen_content_desc_label)
        
        // The scope is stored in the composition, so recompositions reuse it. Only an empty slot,
        // checked by identity against the marker, creates a new holder.
        var coroutineHolder = composer.f()
        if (coroutineHolder === Q0.o_2.a_2.a) {
            val coroutineContext = EmptyCoroutineContext
            val holder = Q0.K_2(Q0.b0_2.i(coroutineContext, composer))
            composer.D(holder)
            coroutineHolder = holder
        }
        val coroutineScope = (coroutineHolder as Q0.K_2).a
        
        SearchScreen(
            onNavigateUp = NavigateUpReference4(0, navController, r3.m_2::class.java, "navigateUp", "navigateUp()Z", 8),
            onError = ErrorSnackbarLambda(coroutineScope, snackbarHostState, seventeenContentDesc),
            composer,
            0
        )
    }
}
