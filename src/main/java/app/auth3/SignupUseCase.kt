/*
 * Links an email credential through the auth wrapper and turns a success into the signed-in user,
 * paired with an optional PendingIntent.
 */
package app.auth3

import app.auth.FirebaseAuthApi
import android.app.PendingIntent
import auth2.AuthRepository
import auth2.AuthUserInfo
import auth2.AuthState
import app.net.result.Outcome
import androidx.lifecycle.ViewModel as ViewModelBase

class SignupUseCase(
    private val authRepository: AuthRepository,
    private val firebaseAuthManager: FirebaseAuthApi
) : ViewModelBase() {

    suspend fun signUp(
        email: String,
        password: String
    ): Outcome<Pair<AuthUserInfo, PendingIntent?>> = when (val outcome = firebaseAuthManager.linkEmailCredential(email, password)) {
        is Outcome.Failure -> {
            outcome
        }

        is Outcome.Success -> {
            // The payload is cast step by step. A payload that is not a Pair with a LoggedIn state
            // first turns into a Failure rather than throwing.
            try {
                val pair = (outcome as Outcome.Success<Any>).data as Pair<*, *>
                val firstUser = (pair.first as AuthState.LoggedIn).user
                Outcome.Success(Pair(firstUser, pair.second as PendingIntent?))
            } catch (exception: Throwable) {
                Outcome.Failure(exception)
            }
        }
    }
}
