package app.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Error callback that shows the given message in a snackbar.
 */
class ErrorSnackbarLambda(
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: androidx.compose.material3.SnackbarHostState,
    private val message: String
) : Function1<Throwable, Unit> {
    /**
     * The throwable is ignored and a fixed message is shown; launching lets this non-suspending
     * callback show a suspending snackbar.
     */
    override fun invoke(throwable: Throwable) {
        coroutineScope.launch {
            draftSuspendAction(snackbarHostState, message)
        }
    }
}
