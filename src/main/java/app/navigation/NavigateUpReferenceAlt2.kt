/*
 * Callback taking no arguments; each call asks the controller to navigate up.
 */
package app.navigation

import androidx.navigation.NavController

internal class NavigateUpReferenceAlt2(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.navigateUp()
    }
}
