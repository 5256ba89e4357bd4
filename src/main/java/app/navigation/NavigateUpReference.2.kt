package app.navigation

import androidx.navigation.NavController

/**
 * Adapts the controller to a no-argument callback; each call forwards to r() once.
 */
class NavigateUpReference(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.r()
    }
}
