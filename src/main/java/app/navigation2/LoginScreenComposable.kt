/*
 * Destination content that hosts PhoneAuthFlow and wires its callbacks. Failures are logged as
 * warnings and shown to the user as a snackbar. A request for email login navigates to the email
 * login route. Back is handed to the activity's back dispatcher when top level and to navigateUp
 * otherwise, and the Boolean callback is ignored.
 */
package app.navigation2

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.login2.PhoneAuthFlow
import app.tabs.TLoggerComposables
import com.zendaren.android.R
import com.zendaren.android.navigation.init.NavRoute
import kotlinx.coroutines.launch

class LoginScreenComposable(
    private val isTopLevel: Boolean,
    private val repository: SnackbarHostState,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        navBackStackScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val logger = TLoggerComposables.currentTLogger()
        // Null when no dispatcher owner is provided to the composition, and then back at top level
        // does nothing.
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        // Read here because stringResource only works during composition, while the error lambda
        // runs later and can only use this captured string.
        val somethingWentWrongString = stringResource(R.string.error_something_went_wrong)
        val logErrorAction = LogErrorAction(logger)
        // Remembered, so the same scope lasts across recomposition.
        val coroutineScope = rememberCoroutineScope()

        PhoneAuthFlow(
            isTopLevel,
            { throwable ->
                logErrorAction.invoke(throwable)
                // showSnackbar suspends until the snackbar is dismissed, so it runs in the
                // remembered scope and the error callback returns right away.
                coroutineScope.launch {
                    repository.showSnackbar(somethingWentWrongString)
                }
            },
            IgnoreBooleanAction,
            {
                navController.navigate(NavRoute.AuthRoute.EmailLoginRoute.instance.route)
            },
            {
                // isTopLevel is fixed at construction, so each instance always takes the same
                // branch.
                if (isTopLevel) {
                    backDispatcher?.onBackPressed()
                } else {
                    navController.navigateUp()
                }
            },
        )
    }
}
