/*
 * Binds an error callback and the screen's MFA resolver and error states, so that a caller with
 * only a Throwable can forward all four to handleSignupError.
 */
package app.auth3

import androidx.compose.runtime.MutableState
import com.google.firebase.auth.MultiFactorResolver

class SignupErrorReference(
    private val onError: Function1<Throwable, Unit>,
    private val mfaResolver: MutableState<MultiFactorResolver?>,
    private val error: MutableState<Throwable?>
) : Function1<Throwable, Unit> {
    override fun invoke(exception: Throwable) {
        handleSignupError(this.onError, this.mfaResolver, this.error, exception)
    }
}
