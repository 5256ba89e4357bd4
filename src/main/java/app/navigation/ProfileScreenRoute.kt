package app.navigation

import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.backup.ScreenContent

/**
 * The profile tab's start screen: the hub, whose taps lead to the profile routes of [destination].
 */
@Composable
fun ProfileScreenRoute(destination: Destination.ProfileDestination, navController: NavController) {
    val context = LocalContext.current
    val customTab = remember { CustomTabsIntent.Builder().build() }
    ScreenContent(
        onFaqUrlClick = UserIdNavigation(destination, navController),
        onCloudSyncClick = ProfileNavigation(destination, navController),
        onClearBackupClick = {},
        // The status row (workspaces, cloud backup) leads to the settings, where workspaces are managed.
        onWorkspacesClick = { navController.navigate(Route.Settings.toUrl(destination)) },
        onRetryClick = {},
        onPurchaseClick = { navController.navigate(Route.Wallet.toUrl(destination)) },
        onSignForTagged = UriOpener(customTab, context),
    )
}
