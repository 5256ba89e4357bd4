package app.navigation2

import app.auth3.signupEntry
import app.tabs.TLoggerComposables
import com.zendaren.android.navigation.init.NavRoute
import kotlin.coroutines.EmptyCoroutineContext

class RetryScreenComposable(
    private val isTopLevel: Boolean,
    private val repository: N0.k4_2,
    private val navController: r3.m_2
) : (l0.t_2, r3.j_2, Q0.o_2, Int) -> Unit {
    override fun invoke(
        navBackStackScope: l0.t_2,
        backStackEntry: r3.j_2,
        composer: Q0.o_2,
        changed: Int
    ) {
        // This uses the same setup as the phone login flow. Only the screen and the email route
        // differ.
        val logger = TLoggerComposables.currentTLogger(composer)
        val backDispatcher = f.h_2.a(composer)?.onBackPressedDispatcher
        val somethingWentWrongString = G1.e_2.b(composer, 2131886814)
        val logErrorAction = LogErrorAction(logger)
        // Coroutine scope remembered in the composition slot table
        var scopeHolder = composer.f()
        // An empty slot means first composition. Storing the holder keeps one scope for all later
        // recompositions.
        if (scopeHolder === Q0.o_2.a_2.a) {
            val scope = Q0.b0_2.i(EmptyCoroutineContext, composer)
            val holder = Q0.K_2(scope)
            composer.D(holder)
            scopeHolder = holder
        }
        val coroutineScope = (scopeHolder as Q0.K_2).a

        signupEntry(
            isTopLevel, // boolean
            { throwable ->
                logErrorAction(throwable)
                // Runs after the error is logged, on the scope that outlives this call.
                Qh.i_2.b(coroutineScope, null, null, {
                    repository.b(somethingWentWrongString)
                }, 3)
            }, // (Throwable) -> Unit
            IgnoreBooleanActionTwo, // (Boolean) -> Unit
            {
                navController.q(
                    NavRoute.AuthRoute.EmailSignupRoute.instance.route
                )
            },
            {
                // A top-level entry hands back to the activity dispatcher and skips it if there is
                // none. A nested entry pops this controller.
                if (isTopLevel) backDispatcher?.c()
                else navController.r()
            },
            composer,
            384
        )
    }
}
