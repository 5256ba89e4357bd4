/*
 * Renders the login route for the certification destination and wires each of its callbacks to a
 * navigation action or an activity launch. A single StartActivityForResult launcher is remembered
 * across recompositions. The verification-email and login-email callbacks share it, so both
 * results reach LoginResultLogger, which is tied to launchSource.
 */
package app.navigation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Destination.CertificationDestination
import app.report.LoginRoute
import androidx.compose.animation.AnimatedContentScope as t_2
import androidx.navigation.NavGraphBuilder as T_2

internal class CertificationComposable(
    private val navController: NavController,
    private val launchSource: T_2,
    private val destination: CertificationDestination
) {

    @Composable
    operator fun invoke(scope: t_2, backStackEntry: NavBackStackEntry) {

        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = LoginResultLogger(launchSource)
        )

        // Read here because LocalContext is only available during composition, and the two email
        // callbacks need it to build their intents.
        val context = LocalContext.current

        // The report, register and login callbacks take the navController. The two email callbacks
        // take the launcher and the context instead.
        LoginRoute(
            onNavigateUpClick = navController::navigateUp,
            navigateToReport = NavigateToReportPreviewLambda(navController, destination),
            navigateToRegister = NavigateStartupLambda(navController),
            navigateToLogin = NavigateUpOrStartLambda(navController),
            onOpenVerificationEmail = RegisterIntentLambda(launcher, context),
            onOpenLoginEmail = LoginLauncher(launcher, context)
        )

    }

}
