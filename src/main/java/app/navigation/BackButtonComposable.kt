/*
 * Composable destination that shows the account-type screen, passing a back-button flag from the
 * entry's arguments and navigating up from both screen callbacks.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import account.ui.AccountTypeScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

class BackButtonComposable(private val navController: NavController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Throws when the entry has no arguments bundle.
        val showBackButton = backStackEntry.arguments?.getBoolean("showBackButton")!!
        AccountTypeScreen(showBackButton, navController::navigateUp, navController::navigateUp)
    }
}
