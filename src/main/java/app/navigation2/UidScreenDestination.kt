package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.auth3.EmailVerifyScreen

internal class UidScreenDestination(
    private val navigator: NavController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The safe call gives a null uid when arguments are null; the screen receives it unchecked.
        val uid = backStackEntry.arguments?.getString("uid")
        EmailVerifyScreen(
            uid,
            { navigator.navigateUp() },
            {}
        )
    }
}
