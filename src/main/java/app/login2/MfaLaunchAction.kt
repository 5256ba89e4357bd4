/*
 * Wraps a no-argument click handler that starts sendResetEmail in the given coroutine scope. It
 * passes along the phone field, resources and the verification-ID, code-sent, session-callback and
 * submitting states unchanged.
 */
package app.login2

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.navigation2.EmptyAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MfaLaunchAction(
    private val scope: CoroutineScope,
    private val resolver: AuthViewModel,
    private val phoneState: MutableState<TextFieldValue>,
    private val resources: Resources,
    private val verificationId: MutableState<String?>,
    private val codeSent: MutableState<Boolean>,
    private val sessionCallbacks: EmptyAction,
    private val submitting: MutableState<Boolean>
): ()->Unit {
    override fun invoke() {
        // The launch returns at once, so invoke does not wait for sendResetEmail to finish.
        scope.launch {
            sendResetEmail(
                resolver = resolver,
                phoneState = phoneState,
                resources = resources,
                verificationId = verificationId,
                codeSent = codeSent,
                sessionCallbacks = sessionCallbacks,
                submitting = submitting,
            )
        }
    }
}
