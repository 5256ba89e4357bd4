/*
 * Wraps NavController.navigateUp as a no-argument function value for callback parameters.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateUpReference(
    private val navController: NavController
) : () -> Unit {

    override operator fun invoke() {
        navController.navigateUp()
    }

}
