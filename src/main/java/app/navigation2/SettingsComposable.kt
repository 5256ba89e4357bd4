package app.navigation2

import com.zendaren.android.navigation.init.NavRoute
import landing.LandingScreen

class SettingsComposable(private val navController: r3.m_2) : (l0.t_2, r3.j_2, Q0.o_2, Int) -> Unit {
    override fun invoke(
        navBackStackScope: l0.t_2,
        backStackEntry: r3.j_2,
        composer: Q0.o_2,
        changed: Int
    ) {
        // navController.d(false) while this destination is composed, d(true) once it leaves
        Q0.b0_2.c(Unit, { _: Q0.Y_2 ->
            navController.d(false)
            // The restore call is kept in the returned object, so every d(false) is matched by a
            // d(true).
            object : Q0.X_2 {
                override fun a() {
                    navController.d(true)
                }
            }
        }, composer)

        // The three actions go to three separate auth routes. Email login is also reachable from
        // the phone flow.
        LandingScreen(
            {
                navController.q(NavRoute.AuthRoute.LoginRoute.instance.route)
            },
            {
                navController.q(NavRoute.AuthRoute.SignupRoute.instance.route)
            },
            {
                navController.q(NavRoute.AuthRoute.EmailLoginRoute.instance.route)
            },
            composer,
            0
        )
    }
}
