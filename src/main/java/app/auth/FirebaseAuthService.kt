/*
 * Wraps Firebase Authentication and Google sign-in behind FirebaseAuthApi, and turns every thrown
 * error into an Outcome.Failure through runCatching and toOutcome. Most flows keep one order: run
 * the Firebase sign-in or link call, reload the user through deleteAccount, which also publishes a
 * fresh state to authStateNotifier, then map the returned user to an AuthState with
 * refreshAuthState and check whether it is anonymous. The email flows instead offer the email and
 * password to the platform credential saver and return its PendingIntent with the logged-in state.
 * All methods share the FirebaseAuth instance's current user and the notifier's current state.
 */
package app.auth

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.net.result.Outcome
import app.net.result.getOrThrow
import app.repository.SessionRepository
import auth2.AuthState
import auth2.AuthProvider.BuiltInProvider
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.CoroutineContext

internal class FirebaseAuthService(
    private val auth: FirebaseAuth,
    internal val authStateNotifier: AuthRepository,
    internal val userInfoDataSource: SessionRepository,
    private val context: Context
) : FirebaseAuthApi, CoroutineScope {
    /**
     * As its own CoroutineScope on Dispatchers.IO, any coroutine launched from this instance runs
     * on the IO pool, while the suspend methods below still run on their caller's context.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO
    var job: Job? = null

    init {
        // The listener is given this service itself and is registered once, when the instance is
        // built; Firebase also calls a newly added listener right away with the current state.
        auth.addAuthStateListener(AuthStateListenerImpl(this))
    }

    /**
     * Adds email, profile and id requests on top of the shared ID-token options, and returns the
     * Google sign-in Intent, so any error from building the client comes back as a Failure rather
     * than a throw.
     */
    override fun observeSignInResults(): Outcome<Intent> = runCatching {
        val options = createGoogleSignInOptionsBuilder()
            .requestEmail()
            .requestProfile()
            .requestId()
            .build()
        GoogleSignIn.getClient(context, options).signInIntent
    }.toOutcome()

    override suspend fun signInWithEmail(
        email: String,
        password: String
    ): Outcome<Pair<AuthState.LoggedIn, PendingIntent>> {
//        With a signed-in user the email credential is linked to that user.
//        If linking fails, a new credential is built and the user signs in with email and password instead.
        val result: Outcome<AuthResult> = runCatching {
            // With nobody signed in this signs in directly; otherwise a link is tried first, and
            // if it fails, for example because the email already belongs to another account, the
            // fallback signs in as that account and replaces the current user.
            val currentUser = auth.currentUser
            if (currentUser == null) {
                EmailAuthProvider.getCredential(email, password)
                auth.signInWithEmailAndPassword(email, password).await()
            } else {
                val linked = runCatching {
                    currentUser.linkWithCredential(EmailAuthProvider.getCredential(email, password)).await()
                }.toOutcome()
                when (linked) {
                    is Outcome.Success -> linked.data
                    is Outcome.Failure -> {
                        EmailAuthProvider.getCredential(email, password)
                        auth.signInWithEmailAndPassword(email, password).await()
                    }
                }
            }
        }.toOutcome()
        // A failed sign-in passes through unchanged and no password save is offered.
        return savePasswordCredential(result, email, password)
    }

    /**
     * Signs in with the email argument passed as a Firebase custom token, then reloads the user
     * and requires a non-anonymous state.
     */
    override suspend fun sendPasswordReset(email: String): Outcome<AuthState.LoggedIn> {
        val result: Outcome<AuthResult> = runCatching {
            // Checked before any Firebase call, so a provider flow still in progress makes this
            // return a Failure without starting a second request.
            ensureNoPendingAuthResult()
            auth.signInWithCustomToken(email).await()
        }.toOutcome()
        // A Failure passes through untouched; on Success deleteAccount reloads the current user
        // and publishes its state, and if getOrThrow throws, runCatching reports a Failure even
        // though sign-in itself worked. The AuthResult from sign-in is kept as the value.
        val reloaded: Outcome<AuthResult> = when (result) {
            is Outcome.Failure -> result
            is Outcome.Success -> runCatching {
                deleteAccount().getOrThrow()
                result.data
            }.toOutcome()
        }
        // The final state is built from the user inside the AuthResult, not from auth.currentUser.
        return requireNonAnonymousUser(reloaded)
    }

    override suspend fun startFederatedSignIn(activity: Activity?): Outcome<AuthState.LoggedIn> {
//        With a signed-in user the provider is linked to that user;
//        if that fails, or nobody is signed in, we sign in with the provider.
        val result: Outcome<AuthResult> = runCatching {
            ensureNoPendingAuthResult()
            // A null activity throws here, and runCatching reports that as a Failure before any
            // provider flow starts.
            activity!!
            // The provider is fixed to BuiltInProvider.Apple; each attempt below builds a new
            // OAuth provider from it.
            val provider = BuiltInProvider.Apple
            val currentUser = auth.currentUser
            if (currentUser == null) {
                // Opens the provider's web flow on the given activity and suspends until it
                // completes; while it runs, auth.pendingAuthResult is non-null, which is what
                // ensureNoPendingAuthResult checks.
                auth.startActivityForSignInWithProvider(activity, provider.toOAuthProvider()).await()
            } else {
                val linked = runCatching {
                    currentUser.startActivityForLinkWithProvider(activity, provider.toOAuthProvider()).await()
                }.toOutcome()
                when (linked) {
                    is Outcome.Success -> linked.data
                    is Outcome.Failure ->
                        auth.startActivityForSignInWithProvider(activity, provider.toOAuthProvider()).await()
                }
            }
        }.toOutcome()
        val reloaded: Outcome<AuthResult> = when (result) {
            is Outcome.Failure -> result
            is Outcome.Success -> runCatching {
                deleteAccount().getOrThrow()
                result.data
            }.toOutcome()
        }
        return requireNonAnonymousUser(reloaded)
    }

    override suspend fun startGoogleSignIn(activity: Activity?): Outcome<AuthState.LoggedIn> {
        val result: Outcome<AuthResult> = runCatching {
            ensureNoPendingAuthResult()
            activity!!
            // Same linking and fallback as startFederatedSignIn, run with
            // BuiltInProvider.Microsoft.
            val provider = BuiltInProvider.Microsoft
            val currentUser = auth.currentUser
            if (currentUser == null) {
                auth.startActivityForSignInWithProvider(activity, provider.toOAuthProvider()).await()
            } else {
                val linked = runCatching {
                    currentUser.startActivityForLinkWithProvider(activity, provider.toOAuthProvider()).await()
                }.toOutcome()
                when (linked) {
                    is Outcome.Success -> linked.data
                    is Outcome.Failure ->
                        auth.startActivityForSignInWithProvider(activity, provider.toOAuthProvider()).await()
                }
            }
        }.toOutcome()
        val reloaded: Outcome<AuthResult> = when (result) {
            is Outcome.Failure -> result
            is Outcome.Success -> runCatching {
                deleteAccount().getOrThrow()
                result.data
            }.toOutcome()
        }
        return requireNonAnonymousUser(reloaded)
    }

    override suspend fun startProviderSignIn(
        activity: Activity?,
        provider: BuiltInProvider
    ): Outcome<AuthState.LoggedIn> {
        val result: Outcome<AuthResult> = runCatching {
            ensureNoPendingAuthResult()
            // Unlike the two methods above there is no sign-in fallback: with no current user the
            // !! throws, and a failed link is returned as a Failure.
            auth.currentUser!!.startActivityForLinkWithProvider(
                activity!!,
                provider.toOAuthProvider()
            ).await()
        }.toOutcome()
        val reloaded: Outcome<AuthResult> = when (result) {
            is Outcome.Failure -> result
            is Outcome.Success -> runCatching {
                deleteAccount().getOrThrow()
                result.data
            }.toOutcome()
        }
        return requireNonAnonymousUser(reloaded)
    }

    override suspend fun handleIntentResult(data: Intent?): Outcome<AuthState.LoggedIn> {
//        Links the current user with the credential obtained from the Sign In with Google Intent.
        val result: Outcome<AuthResult> = runCatching {
            ensureNoPendingAuthResult()
            // A null Intent becomes a Failure through the !!, and getGoogleCredentialFromIntent
            // also fails when the Intent carries no signed-in account.
            val credential = getGoogleCredentialFromIntent(data!!)
            // Requires a signed-in user, and a failed link is never retried as a sign-in.
            auth.currentUser!!.linkWithCredential(credential).await()
        }.toOutcome()
        val reloaded: Outcome<AuthResult> = when (result) {
            is Outcome.Failure -> result
            is Outcome.Success -> runCatching {
                deleteAccount().getOrThrow()
                result.data
            }.toOutcome()
        }
        return requireNonAnonymousUser(reloaded)
    }

    override suspend fun handleSignInResult(intent: Intent?): Outcome<AuthState.LoggedIn> {
//        Sign in to Firebase using the credential from the Sign In with Google Intent.
//        A signed-in user is linked with the credential instead; if linking fails,
//        the credential is read from the Intent again and used to sign in.
        val result: Outcome<AuthResult> = runCatching {
            ensureNoPendingAuthResult()
            val currentUser = auth.currentUser
            if (currentUser == null) {
                auth.signInWithCredential(getGoogleCredentialFromIntent(intent!!)).await()
            } else {
                val linked = runCatching {
                    // The Intent is parsed again for each attempt, so a failed link leads to a
                    // second getSignedInAccountFromIntent call on the same Intent.
                    currentUser.linkWithCredential(getGoogleCredentialFromIntent(intent!!)).await()
                }.toOutcome()
                when (linked) {
                    is Outcome.Success -> linked.data
                    is Outcome.Failure ->
                        auth.signInWithCredential(getGoogleCredentialFromIntent(intent!!)).await()
                }
            }
        }.toOutcome()
        val reloaded: Outcome<AuthResult> = when (result) {
            is Outcome.Failure -> result
            is Outcome.Success -> runCatching {
                deleteAccount().getOrThrow()
                result.data
            }.toOutcome()
        }
        return requireNonAnonymousUser(reloaded)
    }

    override suspend fun signOut(): Outcome<AuthState.LoggedInAnonymously> {
//        Sign in the user anonymously.
        val result: Outcome<AuthResult> = runCatching {
            ensureNoPendingAuthResult()
            auth.signInAnonymously().await()
        }.toOutcome()
        val reloaded: Outcome<AuthResult> = when (result) {
            is Outcome.Failure -> result
            is Outcome.Success -> runCatching {
                deleteAccount().getOrThrow()
                result.data
            }.toOutcome()
        }
        // The check here is inverted: only a LoggedInAnonymously state counts as success.
        return requireAnonymousUser(reloaded)
    }

    /**
     * Sends a password reset email to the address; toSafeResult drops the Task's empty value, so
     * callers see only success or the error.
     */
    override suspend fun fetchSignInMethods(email: String): Outcome<Unit> =
        runCatching { auth.sendPasswordResetEmail(email).await() }.toOutcome().toSafeResult()

    override suspend fun linkEmailCredential(
        email: String,
        password: String
    ): Outcome<Pair<AuthState.LoggedIn, PendingIntent>> {
//        With a signed-in user the email credential is linked to that user.
//        If linking fails, a new credential is built and a user is created with email and password instead.
        val result: Outcome<AuthResult> = runCatching {
            val currentUser = auth.currentUser
            if (currentUser == null) {
                EmailAuthProvider.getCredential(email, password)
                // Creates a new account rather than signing into one, so an email that is already
                // registered makes this call fail.
                auth.createUserWithEmailAndPassword(email, password).await()
            } else {
                val linked = runCatching {
                    currentUser.linkWithCredential(EmailAuthProvider.getCredential(email, password)).await()
                }.toOutcome()
                when (linked) {
                    is Outcome.Success -> linked.data
                    is Outcome.Failure -> {
                        EmailAuthProvider.getCredential(email, password)
                        auth.createUserWithEmailAndPassword(email, password).await()
                    }
                }
            }
        }.toOutcome()
        return savePasswordCredential(result, email, password)
    }

    /**
     * Signs out of the Google client first and then Firebase, and builds a new state for whatever
     * user remains.
     */
    override suspend fun reloadUser(): Outcome<Unit> = runCatching {
        ensureNoPendingAuthResult()
        val options = createGoogleSignInOptionsBuilder().build()
        GoogleSignIn.getClient(context, options).signOut().await()
        // auth.signOut() clears currentUser at once, so linkAccount below receives the user as it
        // stands after sign-out.
        auth.signOut()
        authStateNotifier.continueSignIn()
        // Passes EmptySuspendLambda where refreshAuthState passes SignInLambda; that argument is
        // the only difference from refreshAuthState on this path.
        val state = authStateNotifier.linkAccount(
            auth.currentUser,
            LoadProviderLambda(this),
            EmptySuspendLambda()
        )
        authStateNotifier.signInWith(state)
    }.toOutcome()

    /**
     * A null currentUser becomes a Failure through the !! instead of sending anything.
     */
    override suspend fun sendVerificationEmail(): Outcome<Unit> =
        runCatching { auth.currentUser!!.sendEmailVerification().await() }.toOutcome().toSafeResult()

    override suspend fun deleteAccount(): Outcome<Unit> = runCatching {
//        Reloads the current user and publishes the auth state loaded for it.
        auth.currentUser!!.reload().await()
        // auth.currentUser is read again after the reload, so the published state reflects the
        // reloaded user; savePasswordCredential reads authStateNotifier.currentState right after
        // this call.
        authStateNotifier.signInWith(refreshAuthState(auth.currentUser))
    }.toOutcome()

    private fun ensureNoPendingAuthResult() {
        // Firebase keeps a pending result while a provider flow started with startActivityFor...
        // has not finished; the throw makes the caller's runCatching return a Failure.
        if (auth.pendingAuthResult != null) {
            throw IllegalStateException("There is a pending request")
        }
    }

    private suspend fun getGoogleCredentialFromIntent(data: Intent): AuthCredential {
        // The returned Task fails when the Google sign-in held in the Intent failed or was
        // cancelled, and await rethrows that failure.
        val signedInAccount = GoogleSignIn.getSignedInAccountFromIntent(data).await()
        // idToken is filled because the shared options request an ID token; no access token is
        // passed.
        return GoogleAuthProvider.getCredential(signedInAccount.idToken, null)
    }

    private suspend fun savePasswordCredential(
        result: Outcome<AuthResult>,
        email: String,
        password: String
    ): Outcome<Pair<AuthState.LoggedIn, PendingIntent>> {
        // On success the email and password go to the platform credential saver, whose response
        // carries a PendingIntent that the caller has to launch to show the save prompt.
        val saved: Outcome<PendingIntent> = when (result) {
            is Outcome.Failure -> result
            is Outcome.Success -> runCatching {
                val request = SavePasswordRequest.builder()
                    .setSignInPassword(SignInPassword(email, password))
                    .build()
                Identity.getCredentialSavingClient(context).savePassword(request).await().pendingIntent
            }.toOutcome()
        }
        // A failed save skips the reload. Otherwise the state comes from
        // authStateNotifier.currentState after the reload, and the cast throws, giving a Failure,
        // when that state is not LoggedIn.
        return when (saved) {
            is Outcome.Failure -> saved
            is Outcome.Success -> runCatching {
                deleteAccount().getOrThrow()
                val state = authStateNotifier.currentState as AuthState.LoggedIn
                state to saved.data
            }.toOutcome()
        }
    }

    internal suspend fun refreshAuthState(currentUser: FirebaseUser?): AuthState {
        // Delegates to authStateNotifier.linkAccount with this service wrapped in
        // LoadProviderLambda and SignInLambda; deleteAccount and both anonymity checks get their
        // state here.
        return authStateNotifier.linkAccount(
            currentUser,
            LoadProviderLambda(this),
            SignInLambda(this)
        )
    }

    /**
     * A Failure input is returned without calling refreshAuthState. Unauthenticated and
     * LoggedInAnonymously both fail with the same message, so only LoggedIn passes.
     */
    private suspend fun requireNonAnonymousUser(result: Outcome<AuthResult>): Outcome<AuthState.LoggedIn> =
        when (result) {
            is Outcome.Failure -> result
            is Outcome.Success -> runCatching {
                when (val authState = refreshAuthState(result.data.user)) {
                    AuthState.Unauthenticated -> throw IllegalStateException("Firebase User is Anonymous")
                    is AuthState.LoggedInAnonymously -> throw IllegalStateException("Firebase User is Anonymous")
                    is AuthState.LoggedIn -> authState
                }
            }.toOutcome()
        }

    /**
     * Mirrors requireNonAnonymousUser: after signInAnonymously an anonymous user maps to
     * LoggedInAnonymously and succeeds, while a LoggedIn state fails with the Not Anonymous
     * message.
     */
    private suspend fun requireAnonymousUser(result: Outcome<AuthResult>): Outcome<AuthState.LoggedInAnonymously> =
        when (result) {
            is Outcome.Failure -> result
            is Outcome.Success -> runCatching {
                when (val authState = refreshAuthState(result.data.user)) {
                    AuthState.Unauthenticated -> throw IllegalStateException("Firebase User is Anonymous")
                    is AuthState.LoggedIn -> throw IllegalStateException("Firebase User is Not Anonymous")
                    is AuthState.LoggedInAnonymously -> authState
                }
            }.toOutcome()
        }

    // Keeps a failure as it is and turns a success into a success without a value.
    private fun Outcome<*>.toSafeResult(): Outcome<Unit> = when (this) {
        is Outcome.Failure -> this
        is Outcome.Success -> runCatching { }.toOutcome()
    }

    private companion object {
        /**
         * Base options shared by the sign-in Intent and the Google sign-out client; requestIdToken
         * is what fills idToken in getGoogleCredentialFromIntent.
         */
        fun createGoogleSignInOptionsBuilder(): GoogleSignInOptions.Builder {
            return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
        }
    }
}

// Converts a kotlin.Result into an Outcome.
private inline fun <T> Result<T>.toOutcome(): Outcome<T> =
    map { Outcome.Success(it) }.getOrElse { Outcome.Failure(it) }
