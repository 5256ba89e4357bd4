/*
 * Composable entry that shows ScreenContent with the userId argument and a navigate-up callback.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.credits.transfer.ScreenContent

class UserRoute(
    private val navigator: NavController
) {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // userId is passed as it is, so a missing argument or a missing arguments bundle reaches
        // ScreenContent as null.
        ScreenContent(
            backStackEntry.arguments?.getString("userId"),
            { navigator.navigateUp() },
        )
    }
}
