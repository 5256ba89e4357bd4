/*
 * Handles a failed verification task by logging the exception under the logger's tag, then storing
 * it in the shared error state.
 */
package app.login2

import androidx.compose.runtime.MutableState
import com.google.android.gms.tasks.OnFailureListener
import logging.Logger2

/**
 * Logs the error and updates the state
 */
class VerificationFailureListener(
    val logger: Logger2,
    val verificationErrorState: MutableState<Exception?>
) : OnFailureListener {
    override fun onFailure(t: Exception) {
        logger.warnTag(
            tag = logger.tag(),
            e = t
        )
        verificationErrorState.value = t
    }
}
