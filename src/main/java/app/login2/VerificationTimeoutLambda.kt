/*
 * Suspends for twenty seconds, then sets verifiedState to true; cancelling the coroutine during
 * the delay leaves the state unchanged.
 */
package app.login2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits 20 seconds, then sets [verifiedState] to true.
 */
class VerificationTimeoutLambda(
    val verifiedState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(20_000)
        verifiedState.value = true
    }
}
