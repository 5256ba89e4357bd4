/*
 * Runs the phone submit when the keyboard action fires. It validates the phone field first, and
 * only if that passes does it clear focus and start the submission in a coroutine. The handler
 * holds every state the submission needs and forwards them unchanged, with authSession as the
 * receiver.
 */
package app.login2

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.google.firebase.auth.MultiFactorResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PhoneVerifyClickHandler(
    private val authNavigator: FocusManager,
    private val coroutineScopeHolder: CoroutineScope,
    private val phoneState: MutableState<TextFieldValue>,
    private val resources: Resources,
    private val codeState: MutableState<String?>,
    private val authSession: AcquisitionRunner,
    private val phoneFieldState: MutableState<TextFieldValue>,
    private val codeFieldState: MutableState<String?>,
    private val isSendingState: MutableState<Boolean>,
    private val onCodeSent: (Boolean) -> Unit,
    private val context: Context,
    private val onError: (Throwable) -> Unit,
    private val resolverState: MutableState<MultiFactorResolver?>
) : (KeyboardActionScope) -> Unit {

    /**
     * The keyboard scope is not used, and a false result from validation ends the call without
     * launching anything.
     */
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        if (phoneState.validatePassword(
                resources = resources,
                codeState = codeState
            )
        ) {
            // Clear focus, launch coroutine
            authNavigator.clearFocus(force = false)
            // The launch returns at once, so the submission runs after invoke returns and stops
            // when the scope is cancelled.
            coroutineScopeHolder.launch {
                // submitLogin needs the session as its receiver, so it is called inside with.
                with(receiver = authSession) {
                    phoneFieldState.submitLogin(
                        resources,
                        codeFieldState,
                        phoneState,
                        codeState,
                        isSendingState,
                        onCodeSent,
                        context,
                        onError,
                        resolverState
                    )
                }
            }
        }
    }
}
