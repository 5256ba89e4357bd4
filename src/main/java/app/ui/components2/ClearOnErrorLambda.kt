/*
 * Cancellation handler that clears the shared permission continuation state to null, ignoring the
 * throwable it receives.
 */
package app.ui.components2

import kotlin.coroutines.Continuation

class ClearOnErrorLambda(
    val state: androidx.compose.runtime.MutableState<Continuation<Boolean>?>
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        state.value = null
    }
}
