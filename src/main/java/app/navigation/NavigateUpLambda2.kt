/*
 * Callback that moves the controller up one level in its navigation hierarchy.
 */
package app.navigation

import androidx.navigation.NavController

internal class NavigateUpLambda2(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.navigateUp()
    }
}
