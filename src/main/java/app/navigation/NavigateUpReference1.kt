/*
 * Navigates up one level in the given controller when invoked.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateUpReference1(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
