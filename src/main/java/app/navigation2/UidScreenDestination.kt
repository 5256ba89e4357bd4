package app.navigation2

import androidx.compose.runtime.Composable
import app.auth3.EmailVerifyScreen
import l0.t_2
import r3.j_2
import r3.m_2

internal class UidScreenDestination(
    private val navigator: m_2
) {
    @Composable
    operator fun invoke(scope: t_2, backStackEntry: j_2) {
        // The safe call gives a null uid when a() returns null; the screen receives it unchecked.
        val uid = backStackEntry.a()?.getString("uid")
        EmailVerifyScreen(
            uid = uid,
            onExit = { navigator.r() },
            onVerifySuccess = {}
        )
    }
}
