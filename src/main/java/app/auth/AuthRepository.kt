/*
 * Declares suspend sign-in operations on top of the base auth repository contract.
 */
package app.auth

import app.account.model.UserDataModel
import app.net.result.HttpExchange
import auth2.AuthState
import com.google.firebase.auth.FirebaseUser

/**
 * Firebase-backed extension of [auth2.AuthRepository].
 */
interface AuthRepository : auth2.AuthRepository {
    suspend fun signInWith(authState: AuthState)
    /**
     * Callers pass in the step that loads the user and the handler for bad data, both as suspend
     * callbacks.
     */
    suspend fun linkAccount(user: FirebaseUser?, loadUserFromDB: suspend () -> HttpExchange<UserDataModel>?, onBadData: suspend () -> Unit): AuthState
    suspend fun continueSignIn()
}
