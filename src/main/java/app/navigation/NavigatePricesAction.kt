/*
 * Navigates to the prices screen for one ObbeVio id under the certification root, building the
 * route on each call.
 */
package app.navigation

import androidx.navigation.NavController

/**
 * Example: obbeVioId 42 gives "<root route>/prices/42".
 */
class NavigatePricesAction(
    private val root: Destination.CertificationDestination,
    private val obbeVioId: String,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        val route = "${root.route}/prices/$obbeVioId"
        navController.navigate(route)
    }
}
