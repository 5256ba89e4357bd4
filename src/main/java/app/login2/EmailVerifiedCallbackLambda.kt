package app.login2

import androidx.compose.runtime.MutableState
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.MultiFactorResolver

/**
 * Represents a lambda that handles email verification.
 *
 * @param onResult Callback to execute with the user's email verification status (true/false)
 * @param verifiedState Will be set to false
 * @param resolverState Holds the multi-factor resolver, will be set to null
 */
class EmailVerifiedCallbackLambda(
    val onResult: (Boolean) -> Unit,
    val verifiedState: MutableState<Boolean>,
    val resolverState: MutableState<MultiFactorResolver?>
) : (AuthResult) -> Unit {

    /**
     * Invokes the callback with the user's email verification status
     * and resets the state parameters.
     *
     * @param authResult The result containing the signed-in user
     */
    override fun invoke(authResult: AuthResult) {
        // This throws NullPointerException when the result has no user, and then neither the
        // callback nor the resets below run.
        val isVerified = authResult.user!!.isEmailVerified
        // onResult runs before the resets, so it still sees the previous flag and resolver.
        onResult(isVerified)
        verifiedState.value = false
        resolverState.value = null
    }
}
