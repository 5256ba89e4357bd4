package app.compose

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.zendaren.android.ClearStateAction

/**
 * A null text neither navigates nor calls onDone.
 */
internal suspend fun navigateWithTextCoroutine(text: String?, navController: NavHostController, onDone: ClearStateAction) {
    text?.let {
        val title = it
        val startId = navController.graph.findStartDestination().id
        navController.navigate(title, NavigateToDestination(startId))
        // onDone runs only after navigate has been requested.
        onDone()
    }
}
