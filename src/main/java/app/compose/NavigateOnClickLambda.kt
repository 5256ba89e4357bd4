package app.compose

import N0.A0_2
import androidx.navigation.NavHostController
import app.navigation.Destination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NavigateOnClickLambda(
    val scope: CoroutineScope,
    val navController: NavHostController,
    val repository: A0_2,
) {
    operator fun invoke() {
        // The sync runs without being awaited, so navigation does not wait for it.
        scope.launch {
            syncCoroutine(repository)
        }
        val route = Destination.ALL.route
        // Goes to the ALL route using the single-top, save and restore rules in NavigateToLambda.
        navController.navigate(route) {
            NavigateToLambda(navController).invoke(this)
        }
    }
}
