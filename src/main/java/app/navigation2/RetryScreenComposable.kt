/*
 * Destination content that hosts signupEntry with callback wiring like the phone login screen. A
 * failure is logged as a warning and then shown as a snackbar with a generic error message. A
 * sign-up request navigates to the email signup route. Back goes to the activity's back dispatcher
 * at top level and to navigateUp otherwise, and the Boolean callback is discarded.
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
import app.auth3.signupEntry
import app.tabs.TLoggerComposables
import com.zendaren.android.R
import com.zendaren.android.navigation.init.NavRoute
import kotlinx.coroutines.launch

class RetryScreenComposable(
    private val isTopLevel: Boolean,
    private val repository: SnackbarHostState,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(
        navBackStackScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Read during composition; LogErrorAction captures this logger for error callbacks that
        // arrive after composition.
        val logger = TLoggerComposables.currentTLogger()
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        // Resolved now because stringResource is composable and cannot be called inside the error
        // lambda.
        val somethingWentWrongString = stringResource(R.string.error_something_went_wrong)
        val logErrorAction = LogErrorAction(logger)
        // Coroutine scope remembered in the composition slot table: one scope for all later
        // recompositions.
        val coroutineScope = rememberCoroutineScope()

        signupEntry(
            isTopLevel, // boolean
            { throwable ->
                logErrorAction(throwable)
                // The suspending showSnackbar waits until dismissal, so it is launched and does
                // not hold up the error callback.
                coroutineScope.launch {
                    repository.showSnackbar(somethingWentWrongString)
                }
            }, // (Throwable) -> Unit
            IgnoreBooleanActionTwo, // (Boolean) -> Unit
            {
                navController.navigate(
                    NavRoute.AuthRoute.EmailSignupRoute.instance.route
                )
            },
            {
                // A null back dispatcher makes the top-level back a no-op instead of falling back
                // to navigateUp.
                if (isTopLevel) backDispatcher?.onBackPressed()
                else navController.navigateUp()
            },
        )
    }
}
