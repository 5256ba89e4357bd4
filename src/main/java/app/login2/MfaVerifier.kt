package app.login2

import analytics.Analytics
import app.auth.FirebaseAuthApi
import auth2.AuthState
import androidx.lifecycle.ViewModel
import app.net.result.Outcome

/**
 * Handles the sign-in call of [FirebaseAuthApi] and maps its result.
 *
 * @param firebaseAuthManager Firebase authentication manager for user sign-in.
 * @param analytics Analytics tracking service.
 */
class MfaVerifier(val firebaseAuthManager: FirebaseAuthApi, val analytics: Analytics
) : ViewModel() {
    /**
     * Signs in with the given email and code.
     *
     * @param email User's email address
     * @param code Verification code
     * @return the failure unchanged, or a success holding the pair of the logged-in state's value
     * and the second element of the original pair; a failure if the mapping throws
     */
    suspend fun signInWithCode(email: String, code: String): Outcome<*> =
        when (val result = firebaseAuthManager.signInWithEmail(email, code)) {
            is Outcome.Failure -> result
            is Outcome.Success -> {
                // The cast and destructuring can throw. A value that is not a Pair, or a state
                // other than LoggedIn, becomes a Failure.
                val mapped = runCatching {
                    val (state, user) = result.data as Pair<*, *>
                    Outcome.Success((state as AuthState.LoggedIn).user to user)
                }
                // Failures from signInWithEmail pass through untouched; only mapping errors create
                // a new Failure here.
                mapped.exceptionOrNull()?.let { Outcome.Failure(it) } ?: mapped.getOrThrow()
            }
        }
}
