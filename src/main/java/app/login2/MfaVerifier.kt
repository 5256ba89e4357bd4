package app.login2

import analytics.Analytics
import app.auth.FirebaseAuthApi
import auth2.AuthState
import androidx.lifecycle.ViewModel
import app.net.result.Outcome
import android.app.PendingIntent
import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.util2.findActivity
import auth2.AuthUserInfo
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthMultiFactorException
import com.google.firebase.auth.MultiFactorResolver
import com.zendaren.android.R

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

    /**
     * The email log in of the email field this is called on. Both fields are checked first. A
     * second factor hands its resolver to [resolverState]; a refused email or password shows under
     * the password; every other failure goes to [onError]. [onLoggedIn] gets whether the email is
     * verified, then the password is offered for saving.
     */
    suspend fun MutableState<TextFieldValue>.submitLogin(
        resources: Resources,
        emailError: MutableState<String?>,
        passwordState: MutableState<TextFieldValue>,
        passwordError: MutableState<String?>,
        loadingState: MutableState<Boolean>,
        onLoggedIn: (Boolean) -> Unit,
        context: Context,
        onError: (Throwable) -> Unit,
        resolverState: MutableState<MultiFactorResolver?>,
    ) {
        val emailValid = validateEmail(this, resources, emailError)
        if (!passwordState.validatePassword(resources, passwordError) || !emailValid) return
        loadingState.value = true
        val outcome = when (val result = signInWithCode(value.text, passwordState.value.text)) {
            is Outcome.Failure -> result
            is Outcome.Success -> runCatching {
                val (user, pendingIntent) = result.data as Pair<*, *>
                onLoggedIn((user as AuthUserInfo).isEmailVerified)
                loadingState.value = false
                (pendingIntent as PendingIntent?)?.let {
                    context.findActivity()!!.startIntentSenderForResult(it.intentSender, 10928, null, 0, 0, 0, null)
                }
            }.exceptionOrNull()?.let { Outcome.Failure(it) }
        }
        if (outcome !is Outcome.Failure) return
        loadingState.value = false
        when (val error = outcome.error) {
            is FirebaseAuthMultiFactorException -> resolverState.value = error.resolver
            is FirebaseAuthInvalidCredentialsException, is FirebaseAuthInvalidUserException ->
                passwordError.value = resources.getString(R.string.login_error_wrong_credentials)
            else -> onError(error)
        }
    }
}

/** Sets or clears the password's error in [codeState]: an empty password is refused. */
internal fun MutableState<TextFieldValue>.validatePassword(resources: Resources, codeState: MutableState<String?>): Boolean {
    codeState.value = if (value.text.isEmpty()) resources.getString(R.string.error_password_required) else null
    return codeState.value == null
}
