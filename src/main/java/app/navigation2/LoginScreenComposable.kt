package app.navigation2

import app.login2.PhoneAuthFlow
import app.tabs.TLoggerComposables
import com.zendaren.android.navigation.init.NavRoute
import kotlin.coroutines.EmptyCoroutineContext

class LoginScreenComposable(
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
        val logger = TLoggerComposables.currentTLogger(composer)
        val backDispatcher = f.h_2.a(composer)?.onBackPressedDispatcher
        // Read here because composer is not available inside the error callback.
        val somethingWentWrongString = G1.e_2.b(composer, 2131886814)
        val logErrorAction = LogErrorAction(logger)
        // Coroutine scope remembered in the composition slot table
        var scopeHolder = composer.f()
        // The sentinel shows the slot is empty on first composition. Later runs reuse the stored
        // holder, so the same scope lasts across recomposition.
        if (scopeHolder === Q0.o_2.a_2.a) {
            val scope = Q0.b0_2.i(EmptyCoroutineContext, composer)
            val holder = Q0.K_2(scope)
            composer.D(holder)
            scopeHolder = holder
        }
        val coroutineScope = (scopeHolder as Q0.K_2).a

        PhoneAuthFlow(
            isTopLevel,
            { throwable ->
                logErrorAction.invoke(throwable)
                // Error feedback is launched on the remembered scope after logging, so it does not
                // run inside the callback itself.
                Qh.i_2.b(coroutineScope, null, null, {
                    repository.b(somethingWentWrongString)
                }, 3)
            },
            IgnoreBooleanAction,
            {
                navController.q(NavRoute.AuthRoute.EmailLoginRoute.instance.route)
            },
            {
                // At top level, back goes to the activity dispatcher and does nothing if there is
                // none. Otherwise this controller is popped.
                if (isTopLevel) {
                    backDispatcher?.c()
                } else {
                    navController.r()
                }
            },
            composer,
            384
        )
    }
}
