/*
 * Renders the draft screen for a groups destination and supplies its navigation callbacks and an
 * activity launcher. The callbacks take the id read from the back stack entry, but the login log
 * source is the obbeVioId given at construction, so the two can differ. The launcher is created
 * before the screen and is shared by the register and login callbacks, so a RESULT_OK from either
 * flow is logged with the same source.
 */
package app.navigation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.activity.result.contract.ActivityResultContracts
import app.drafts.DraftScreen

internal class ObbeVioGroupsComposable(
    private val obbeVioId: String,
    private val navController: NavController,
    private val rootConfig: Destination.CertificationDestination
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // remember(obbeVioId) keeps the same callback instance across recompositions and rebuilds
        // it only when obbeVioId changes.
        val registerIntentLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = remember(obbeVioId) { LogLoginSourceLambda(obbeVioId) }
        )
        // Read during composition, because LocalContext is only available inside a composable.
        val context = LocalContext.current
        // The !! throws if the route carries no "obbeVioId" argument, so this destination must
        // always declare it.
        val obbeVioId2 = backStackEntry.arguments?.getString("obbeVioId")!!
        // Each recomposition builds new callback objects; only the launcher and its result
        // callback are remembered.
        DraftScreen(
            popBackAction = PopBackAction(navController),
            navigationHandler = NavigationTypeHandler(
                rootConfig,
                obbeVioId2,
                navController
            ),
            locationPermissionRoute = LocationPermissionRoute(
                rootConfig,
                obbeVioId2,
                navController
            ),
            registerLauncher = RegisterIntentLauncher(registerIntentLauncher, context),
            loginLauncher = LoginIntentLauncher(registerIntentLauncher, context),
            navigatePricesAction = NavigatePricesAction(rootConfig, obbeVioId2, navController),
        )
    }
}
