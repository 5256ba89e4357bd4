/*
 * Error callback that launches a coroutine in the given scope to show the fixed label as a
 * snackbar, so callers need not suspend themselves.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowErrorAndRetryLambda(
    private val scope: CoroutineScope, 
    private val repository: SnackbarHostState, 
    private val label: String
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        scope.launch {
            loadRoute(repository, label)
        }
    }

}
