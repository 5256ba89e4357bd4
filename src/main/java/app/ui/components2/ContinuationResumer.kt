/*
 * Result callback for the permission launcher that resumes any pending continuation with the grant
 * result and then empties the shared state.
 */
package app.ui.components2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationResumer(
    val continuationState: androidx.compose.runtime.MutableState<Continuation<Boolean>?>
) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        continuationState.value?.let { continuation ->
            continuation.resume(granted)
        }
        // The state is cleared after resuming, so a later result finds null and cannot resume the
        // same continuation twice.
        continuationState.value = null
    }
}
