/*
 * No-argument callback that calls navigateUp and discards its Boolean result.
 */
package app.navigation

import androidx.navigation.NavController

internal class NavigateUpReference5(private val navController: NavController) :
    () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
