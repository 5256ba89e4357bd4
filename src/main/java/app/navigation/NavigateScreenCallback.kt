package app.navigation

import androidx.navigation.NavController
import app.destinations.LinkConfig
import app.navigation.Account

/**
 * Opens the account route built from the screen fixed at construction.
 */
class NavigateScreenCallback(
    private val screen: LinkConfig,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Account.instance.accountUrl(screen))
    }
}
