/*
 * Hosts the navigation graph. NavHostScreen creates a NavHost rooted at the start destination's
 * route, with fixed transition graphs and a graph builder that receives the controller, view
 * model, sheet state and snackbar state. findStartDestination maps a nested destination back to
 * its top-level Destination.
 */
package app.navigation

import androidx.compose.material3.BottomSheetScaffoldState as A0_2
import androidx.compose.material3.SnackbarHostState as k4_2
import kotlinx.coroutines.CoroutineScope as f_2
import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

/** Whether the bottom bar shows: the scaffold's BottomNavEffect sets it from each destination. */
internal val navigationBarVisibleState = mutableStateOf(true)

@SuppressLint("RestrictedApi")
@Composable
internal fun NavHostScreen(
    modifier: Modifier,
    viewModel: f_2,
    scaffoldSheetState: A0_2,
    snackbarHostState: k4_2,
    startDestination: Destination,
    navController: NavHostController
) {
    NavHost(
        navController = navController,
        startDestination = startDestination.route,
        modifier = modifier,
        enterTransition = NavHostSecondGraph,
        exitTransition = NavHostThirdGraph,
        popEnterTransition = NavHostRootGraph,
        popExitTransition = NavHostFourthGraph,
        builder = NavGraphLambda(navController, viewModel, scaffoldSheetState, snackbarHostState)
    )
}

// Returns the first top-level destination found in this destination's hierarchy.
internal fun NavDestination.findStartDestination(): Destination? {

    // ALL is the outer loop, so precedence follows ALL's order, not hierarchy depth. For example,
    // a hierarchy holding both the profile and home routes yields HomeDestination.
    for (destination in Destination.ALL) {

        hierarchy.forEach { dest ->
            if (dest.route == destination.route) return destination
        }

    }

    // Returns null when no route in the hierarchy equals a top-level route.
    return null
}
