/*
 * No-argument callback that navigates the controller up one level.
 */
package app.navigation

import androidx.navigation.NavController

internal class NavigateUpReference6(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.navigateUp()
    }
}
