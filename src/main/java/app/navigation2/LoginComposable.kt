package app.navigation2

import app.login2.EmailSignInScreen

class LoginComposable(
    private val navController: r3.m_2
) : (l0.t_2, r3.j_2, Q0.o_2, Int) -> Unit {
    override fun invoke(
        navBackStackScope: l0.t_2,
        backStackEntry: r3.j_2,
        composer: Q0.o_2,
        changed: Int
    ) {
        // Missing arguments or a missing "email" key both give an empty string, so the screen
        // always gets a non-null email.
        val email = backStackEntry.a()?.getString("email").orEmpty()
        EmailSignInScreen(
            email,
            { navController.r() },
            EmptyAction,
            composer,
            384
        )
    }
}
