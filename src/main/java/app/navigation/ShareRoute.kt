/*
 * Composable screen that shows AccountScreen with three callbacks. One navigates up. One shows a
 * snackbar with a string resource through the shared SnackbarHostState. One restarts at
 * InitActivity with the current activity's extras and finishes the current activity.
 */
package app.navigation

import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.account.signin.AccountScreen
import app.util2.findActivity
import com.zendaren.android.R
import com.zendaren.android.navigation.init.InitActivity
import kotlinx.coroutines.launch

class ShareRoute(
    private val navigator: NavController,
    private val snackbarHostState: SnackbarHostState
) {
    @Composable
    operator fun invoke(
        composable: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // This is read during composition because stringResource is composable. The snackbar
        // lambda then captures the resolved text.
        val groupKey = stringResource(R.string.groups_app_version)
        // Coroutine scope remembered across recompositions, cancelled when the screen leaves the
        // composition, so launched snackbars stop with it.
        val scope = rememberCoroutineScope()
        val context = LocalContext.current

        AccountScreen(
            { navigator.navigateUp() },
            { scope.launch { snackbarHostState.showSnackbar(groupKey) } },
            {
                // The !! throws if the context does not lead to an activity. Copying the
                // activity's intent extras forwards them to InitActivity.
                val activity = context.findActivity()!!
                val intent = Intent(activity, InitActivity::class.java)
                    .putExtras(activity.intent)
                activity.startActivity(intent)
                // Finishing after startActivity removes this activity, so going back does not
                // return to it.
                activity.finish()
            }
        )
    }
}
