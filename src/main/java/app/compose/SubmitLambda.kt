package app.compose

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.navigation.NavHostController
import app.navigation.Destination
import app.navigation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SubmitLambda(
    val scope: CoroutineScope,
    val navController: NavHostController,
    val repository: BottomSheetScaffoldState,
) {
    operator fun invoke(text: String) {
        // The launch does not wait, so navigation below happens before loading finishes.
        scope.launch {
            loadDataCoroutine(repository)
        }
        // The entered text goes into the introduction route under the certification graph, with null as
        // the last argument.
        val route = Route.ObbeVioIntroduction.introductionUrl(Destination.CertificationDestination, text, null)
        navController.navigate(route)
    }
}
