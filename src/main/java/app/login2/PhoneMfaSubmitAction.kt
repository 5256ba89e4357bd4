/*
 * Handles a keyboard action by checking the phone field with validateEmail and the verification-ID
 * state. Only when that returns true does it clear focus and launch sendResetEmail in the given
 * scope with the same states. A false result ends the call with nothing else done.
 */
package app.login2

import android.content.res.Resources
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import app.navigation2.EmptyAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PhoneMfaSubmitAction(
    private val loading: FocusManager,
    private val scope: CoroutineScope,
    private val phoneState: MutableState<TextFieldValue>,
    private val resources: Resources,
    private val verificationId: MutableState<String?>,
    private val resolver1: AuthViewModel,
    private val codeSent1: MutableState<Boolean>,
    private val sessionCallbacks: EmptyAction,
    private val submitting: MutableState<Boolean>
): (KeyboardActionScope) -> Unit {
    override fun invoke(actionScope: KeyboardActionScope) {
        if (validateEmail(
                phoneState,
                resources, verificationId
            )
        ) {
            // The focus is cleared without forcing, and this happens before the coroutine is
            // launched.
            loading.clearFocus(false)
            // The key handler is not blocked, because sendResetEmail runs in the coroutine after
            // invoke returns.
            scope.launch {
                sendResetEmail(
                    resolver = resolver1,
                    phoneState = phoneState,
                    resources = resources,
                    verificationId = verificationId,
                    codeSent = codeSent1,
                    sessionCallbacks = sessionCallbacks,
                    submitting = submitting,
                )
            }
        }
    }
}
