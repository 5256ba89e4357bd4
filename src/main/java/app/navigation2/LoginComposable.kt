/*
 * Destination content that reads an optional email argument from the back-stack entry and shows
 * EmailSignInScreen, whose back callback pops the nav stack.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.login2.EmailSignInScreen

class LoginComposable(
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        navBackStackScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // A missing arguments bundle or a missing email key both give an empty string, never null.
        val email = backStackEntry.arguments?.getString("email").orEmpty()
        EmailSignInScreen(
            email,
            { navController.popBackStack() },
            EmptyAction,
        )
    }
}
