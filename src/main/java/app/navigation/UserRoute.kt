package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.credits.transfer.ScreenContent

class UserRoute(
    private val navigator: NavController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // userId is passed on with no null check, so an absent argument reaches ScreenContent as
        // null.
        ScreenContent(
            backStackEntry.arguments?.getString("userId"),
            { navigator.navigateUp() },
            composer,
            0
        )
    }
}
