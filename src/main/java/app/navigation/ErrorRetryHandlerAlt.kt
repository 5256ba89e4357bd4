/*
 * Adapts an error callback to a snackbar: each invocation launches a coroutine in scope that shows
 * the fixed message.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState as k4_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ErrorRetryHandlerAlt(
    val scope: CoroutineScope,
    val repository: k4_2,
    val message:String
):(Throwable)->Unit{
    override fun invoke(throwable: Throwable) {
        scope.launch {
            RetryCoroutineAlt(repository, message)
        }
    }
}
