/*
 * Renders the affiliation screen with the route's affiliationCode argument, up navigation, and an
 * error callback that shows a fixed string-resource message as a snackbar, launched in a coroutine
 * scope tied to this composition.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState as k4_2
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.affiliation.AffiliationScreen

class AffiliationCodeComposable(val navController: NavController, val repository: k4_2): ScreenCompose {
    @Composable
    override fun Compose( navBackStackEntry: NavBackStackEntry, animatedContentScope: AnimatedContentScope) {
        val errorMessage = stringResource(2131886127)
        val coroutineScope = rememberCoroutineScope()
        // affiliationCode is null when the entry has no arguments bundle or no such key.
        AffiliationScreen(
            affiliationCode = navBackStackEntry.arguments?.getString("affiliationCode"),
            onNavigateUp = navController::navigateUp,
            error = ErrorRetryHandlerAlt(coroutineScope, repository, errorMessage),
        )
    }
}
