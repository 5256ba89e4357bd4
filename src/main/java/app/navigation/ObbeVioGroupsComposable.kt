package app.navigation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.config.ObbeVioRoot
import app.drafts.DraftScreen

/**
 * Groups screen for a true link. The id given at construction only keys the log callback; every
 * screen action uses the id read from the back stack entry.
 */
internal class ObbeVioGroupsComposable(
    private val obbeVioId: String,
    private val navController: NavController,
    private val rootConfig: ObbeVioRoot
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // remember(obbeVioId) keeps the same callback instance across recompositions and rebuilds
        // it only when obbeVioId changes.
        val registerIntentLauncher = rememberLauncherForActivityResult(
            contract = i.f_2(),
            onResult = remember(obbeVioId) { LogLoginSourceLambda(obbeVioId) }
        )
        val context = LocalContext.current
        // The !! throws if the route carries no "obbeVioId" argument, so this destination must
        // always declare it.
        val obbeVioId2 = backStackEntry.arguments?.getString("obbeVioId")!!
        DraftScreen(
            navigateDraftBack = SignupFlagHandler(navController),
            openAcquisitionGroup = NavigationTypeHandler(
                rootConfig,
                obbeVioId2,
                navController
            ),
            openAcquisitionGroupJoin = LocationPermissionRoute(
                rootConfig,
                obbeVioId2,
                navController
            ),
            registerIntentLauncher = RegisterIntentLauncher(registerIntentLauncher, context),
            loginIntentLauncher = LoginIntentLauncher(registerIntentLauncher, context),
            navigatePricesListener = NavigatePricesAction(rootConfig, obbeVioId2, navController),
        )
    }
}
