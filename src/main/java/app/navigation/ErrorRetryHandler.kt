package app.navigation

import androidx.compose.material3.SnackbarHostState as k4_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ErrorRetryHandler(
    val scope: CoroutineScope,
    val repository: k4_2,
    val message:String
):()->Unit{
    /**
     * Each call (a subscription activated on the wallet) shows the same fixed message, through its
     * own coroutine launched in scope.
     */
    override fun invoke() {
        scope.launch {
            RetryCoroutine(repository, message)
        }
    }
}
