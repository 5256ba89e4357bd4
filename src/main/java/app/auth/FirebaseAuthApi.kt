package app.auth

import android.app.Activity
import android.content.Intent
import app.net.result.Outcome
import auth2.AuthProvider
import auth2.AuthState
import com.google.firebase.auth.FirebaseUser

/**
 * Every call returns an Outcome, so callers branch on success or failure. startProviderSignIn
 * takes a built-in provider; startFederatedSignIn takes none.
 */
interface FirebaseAuthApi {

    fun observeSignInResults(): Outcome<Intent>

    suspend fun linkEmailCredential(email: String, password: String): Outcome<FirebaseUser>

    suspend fun signInWithEmail(email: String, password: String): Outcome<String>

    suspend fun handleIntentResult(intent: Intent): Outcome<String>

    suspend fun startGoogleSignIn(activity: Activity): Outcome<Any?>

    suspend fun handleSignInResult(intent: Intent): Outcome<FirebaseUser>

    suspend fun startProviderSignIn(activity: Activity, provider: AuthProvider.BuiltInProvider): Outcome<FirebaseUser>

    suspend fun startFederatedSignIn(activity: Activity): Outcome<FirebaseUser>

    suspend fun fetchSignInMethods(email: String): Outcome<List<String>>

    suspend fun reloadUser(): Outcome<AuthState>

    suspend fun deleteAccount(): Outcome<Unit>

    suspend fun signOut2(): Outcome<Unit>

    suspend fun sendVerificationEmail(): Outcome<Unit>

    suspend fun sendPasswordReset(email: String): Outcome<Unit>
}
