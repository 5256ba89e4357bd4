/*
 * Serialises transforms: transform runs its block under a MutatorMutex, so a call of equal or
 * higher priority cancels the running one, and isTransforming stays true while a block runs.
 */
package app.gesture

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf
import app.zoom.TransformTarget
import kotlinx.coroutines.coroutineScope

internal class TransformGestureDetector(
    val host: TransformTarget
) {

    private val callback = TransformCallback(this)

    private val mutex = MutatorMutex()

    val isTransforming = mutableStateOf(false)

    suspend fun transform(
        priority: MutatePriority,
        block: suspend GestureCallbackHost.() -> Unit
    ) {
        coroutineScope {
            // mutateWith waits for the cancelled block to finish, then runs this one with callback
            // as receiver.
            mutex.mutateWith(callback, priority) {

                isTransforming.value = true

                try {
                    callback.block()
                } finally {
                    // Cleared in finally so cancellation still resets the flag.
                    isTransforming.value = false
                }
            }
        }
    }
}
