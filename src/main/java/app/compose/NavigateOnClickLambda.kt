/*
 * On invoke, starts hiding the bottom sheet in scope and at once navigates to the certification
 * destination's route. The navigation does not wait for the sheet to finish hiding.
 */
package app.compose

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.navigation.NavHostController
import app.navigation.Destination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NavigateOnClickLambda(
    val scope: CoroutineScope,
    val navController: NavHostController,
    val repository: BottomSheetScaffoldState,
) {
    operator fun invoke() {
        // launch returns at once, so the hide runs alongside the navigate call below rather than
        // before it.
        scope.launch {
            syncCoroutine(repository)
        }
        val route = Destination.CertificationDestination.route
        // Goes to the certification tab using the single-top, save and restore rules in NavigateToLambda.
        navController.navigate(route) {
            NavigateToLambda(navController).invoke(this)
        }
    }
}
