/*
 * Renders the home screen for a nav host destination. Each of its callbacks is a small callable
 * bound to the shared nav controller, coroutine scope or sheet state.
 */
package app.navigation

import acquisition.list.ui.HomeScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

class NavHostRouteLambda(
    private val scope: CoroutineScope,
    private val sheetState: BottomSheetScaffoldState,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The composable's AnimatedContentScope parameter shadows the constructor field, so
        // this.scope is needed to pass the coroutine scope. New callback objects are built on
        // every recomposition.
        HomeScreen(
            onOpenSheet = LaunchExpandSheetAction(this.scope, sheetState),
            onNavigateObbeVio = NavigateToRootLambda(navController),
            onNavigateToFlows = SetLoadingTrueLambda,
            onListNavigate = NavigateToRootScreenLambda(navController),
            onItemNavigate = ItemRouteLambda(navController)
        )
    }
}
