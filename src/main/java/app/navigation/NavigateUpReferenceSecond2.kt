/*
 * When invoked, moves the controller up one level of its navigation hierarchy.
 */
package app.navigation

import androidx.navigation.NavController

internal class NavigateUpReferenceSecond2(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.navigateUp()
    }
}
