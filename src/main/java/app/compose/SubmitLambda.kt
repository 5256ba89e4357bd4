package app.compose

import N0.A0_2
import androidx.navigation.NavHostController
import app.navigation.Destination
import app.navigation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SubmitLambda(
    val scope: CoroutineScope,
    val navController: NavHostController,
    val repository: A0_2,
) {
    operator fun invoke(text: String) {
        // The launch does not wait, so navigation below happens before loading finishes.
        scope.launch {
            loadDataCoroutine(repository)
        }
        // The entered text goes into the introduction route under Destination.ALL, with null as
        // the last argument.
        val route = Route.ObbeVioIntroduction.introductionUrl(Destination.ALL, text, null)
        navController.navigate(route)
    }
}
