package app.login2

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.MutableState
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.MultiFactorResolver
import logging.Logger2
import androidx.compose.foundation.text.KeyboardActionScope

/**
 * Represents a lambda expression responsible for initiating the phone sign-in process.
 *
 * @param stateValue String state passed to the sign-in call.
 * @param resolver The [MultiFactorResolver] used for the sign-in.
 * @param organisationState Field state passed to the sign-in call.
 * @param onSuccess Callback to handle successful sign-in events.
 * @param analytics Logger passed to the sign-in call.
 * @param errorState State holding the sign-in error.
 */
class PhoneSignInClickLambda(
    val stateValue: MutableState<String?>,
    val resolver: MultiFactorResolver,
    val organisationState: MutableState<TextFieldValue>,
    val onSuccess: (AuthResult) -> Unit,
    val analytics: Logger2,
    val errorState: MutableState<Exception?>
) : (KeyboardActionScope) -> Unit {

    /**
     * Initiates the sign-in process using the stored parameters.
     */
    override fun invoke(scope: KeyboardActionScope) {
        // The scope argument is ignored. Every invocation makes the same call with the captured
        // state holders, so repeated clicks repeat the sign-in. This matches SignInRetryLambda
        // apart from the argument.
        resolveSignIn(
            stateValue,
            resolver,
            organisationState,
            onSuccess,
            analytics,
            errorState
        )
    }
}
