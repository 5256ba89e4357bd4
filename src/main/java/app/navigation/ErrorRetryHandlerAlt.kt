package app.navigation

import N0.k4_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ErrorRetryHandlerAlt(
    val scope: CoroutineScope,
    val repository: k4_2,
    val message:String
):(Throwable)->Unit{
    /**
     * Every error reports the same fixed message, each through its own coroutine launched in
     * scope.
     */
    override fun invoke(throwable: Throwable) {
        scope.launch {
            RetryCoroutineAlt(repository, message)
        }
    }
}
