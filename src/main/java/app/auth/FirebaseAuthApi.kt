/*
 * Declares the operations for Firebase sign-in, account linking and account upkeep, each wrapping
 * its result in an Outcome. Sign-in flows yield a LoggedIn state, signing out yields a
 * LoggedInAnonymously state, and upkeep calls return Unit. Two email calls also hand back a
 * PendingIntent alongside the state.
 */
package app.auth

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import app.net.result.Outcome
import auth2.AuthProvider
import auth2.AuthState

interface FirebaseAuthApi {

    /**
     * The only non-suspend member, so it can be called outside a coroutine.
     */
    fun observeSignInResults(): Outcome<Intent>

    suspend fun linkEmailCredential(email: String, password: String): Outcome<Pair<AuthState.LoggedIn, PendingIntent>>

    suspend fun signInWithEmail(email: String, password: String): Outcome<Pair<AuthState.LoggedIn, PendingIntent>>

    suspend fun handleIntentResult(data: Intent?): Outcome<AuthState.LoggedIn>

    suspend fun startGoogleSignIn(activity: Activity?): Outcome<AuthState.LoggedIn>

    suspend fun handleSignInResult(intent: Intent?): Outcome<AuthState.LoggedIn>

    suspend fun startProviderSignIn(activity: Activity?, provider: AuthProvider.BuiltInProvider): Outcome<AuthState.LoggedIn>

    suspend fun startFederatedSignIn(activity: Activity?): Outcome<AuthState.LoggedIn>

    suspend fun fetchSignInMethods(email: String): Outcome<Unit>

    suspend fun reloadUser(): Outcome<Unit>

    suspend fun deleteAccount(): Outcome<Unit>

    suspend fun signOut(): Outcome<AuthState.LoggedInAnonymously>

    suspend fun sendVerificationEmail(): Outcome<Unit>

    suspend fun sendPasswordReset(email: String): Outcome<AuthState.LoggedIn>
}
