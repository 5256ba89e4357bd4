package app.ui.components2

import kotlin.coroutines.Continuation

class ClearOnErrorLambda(
    val state: Q0.z0_2<Continuation<Boolean>?>
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        // Runs for any cancellation cause, including null, and only clears the stored
        // continuation.
        state.value = null
    }
}
