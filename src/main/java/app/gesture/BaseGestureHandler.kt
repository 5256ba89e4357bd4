/*
 * Runs detectGesture in a coroutine that lives from onRemembered until onForgotten or onAbandoned
 * cancels it.
 */
package app.gesture

import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Abstract base class for gesture handlers that manage their own scope.
 */
abstract class BaseGestureHandler : RememberObserver {

    private var scope: CoroutineScope? = null

    abstract suspend fun detectGesture()

    override fun onRemembered() {
        // A fresh scope per remember; SupervisorJob keeps a failing detection from cancelling the
        // scope itself, and Main.immediate skips a dispatch when already on the main thread.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope?.launch { detectGesture() }
    }

    override fun onForgotten() {
        // The scope is cancelled but not cleared.
        scope?.cancel()
    }

    override fun onAbandoned() {
        scope?.cancel()
    }
}
