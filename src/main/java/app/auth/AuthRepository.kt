package app.auth

import auth2.AuthState
import com.google.firebase.auth.FirebaseUser

/**
 * Firebase-backed extension of [auth2.AuthRepository].
 */
interface AuthRepository : auth2.AuthRepository {
    /**
     * Every method here returns Any?, so callers get no typed result.
     */
    suspend fun signInWith(result:AuthState): Any?
    suspend fun linkAccount(firebaseUser: FirebaseUser, action:suspend ()->Any?, block: suspend ()->Any?): Any?
    suspend fun continueSignIn(): Any?
}
