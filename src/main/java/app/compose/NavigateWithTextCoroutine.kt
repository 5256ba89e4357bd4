package app.compose

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.first
import com.zendaren.android.ClearStateAction

/**
 * A null text neither navigates nor calls onDone.
 */
internal suspend fun navigateWithTextCoroutine(text: String?, navController: NavHostController, onDone: ClearStateAction) {
    text?.let {
        val title = it
        // The effect starts before the NavHost below has set the graph: wait for its first entry.
        navController.currentBackStackEntryFlow.first()
        val startId = navController.graph.findStartDestination().id
        navController.navigate(title, NavigateToDestination(startId))
        // onDone runs only after navigate has been requested.
        onDone()
    }
}
