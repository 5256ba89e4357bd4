package app.login2

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.MutableState
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.MultiFactorResolver
import logging.Logger2

/**
 * A lambda representing the sign-in retry action.
 *
 * @property stateValue String state passed to the sign-in call.
 * @property resolver The multi-factor resolver.
 * @property organisationState Field state passed to the sign-in call.
 * @property onSuccess The callback to handle successful authentication.
 * @property analytics Logger passed to the sign-in call.
 * @property errorState The mutable state holding the current error.
 */
class SignInRetryLambda(
    val stateValue: MutableState<String?>,
    val resolver: MultiFactorResolver,
    val organisationState: MutableState<TextFieldValue>,
    val onSuccess: (AuthResult) -> Unit,
    val analytics: Logger2,
    val errorState: MutableState<Exception?>
) : () -> Unit {
    /**
     * This makes the same call as PhoneSignInClickLambda but takes no argument. It passes the
     * state holders themselves, not their values.
     */
    override fun invoke() = run {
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
