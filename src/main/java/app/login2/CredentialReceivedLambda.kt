package app.login2

import androidx.compose.runtime.MutableState
import com.google.firebase.auth.MultiFactorResolver
import com.google.firebase.auth.PhoneAuthCredential

/**
 * Represents a lambda used to handle the reception of a phone auth credential
 * during the sign-in process.
 *
 * @property resolverState Mutable state that holds the current multi-factor resolver
 */
class CredentialReceivedLambda(
    val resolverState: MutableState<MultiFactorResolver?>
) : (PhoneAuthCredential) -> Unit {

    /**
     * Handles the credential by resetting the multi-factor resolver state.
     *
     * @param phoneAuthCredential The credential received during authentication
     */
    override fun invoke(phoneAuthCredential: PhoneAuthCredential) {
        // The credential is ignored. Receiving one only clears the resolver, the same reset
        // EmailVerifiedCallbackLambda performs after sign-in.
        resolverState.value = null
    }
}
