/*
 * Stops a location attempt that is still running after ten seconds, showing the rationale and
 * reporting a timeout error.
 */
package app.location

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

suspend fun locationTimeoutCoroutine(
    onError: (Throwable?) -> Unit,
    isLocating: MutableState<Boolean>,
    showRationale: MutableState<Boolean>,
) {
    if (!isLocating.value) {
        return
    }
    delay(10.seconds)
    // Checked again because locating may have finished during the delay.
    if (!isLocating.value) {
        return
    }
    isLocating.value = false
    showRationale.value = true
    val exception = Throwable("Timed out getting location")
    onError(exception)
}
