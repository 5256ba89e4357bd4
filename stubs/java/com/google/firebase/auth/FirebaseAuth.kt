// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served by the registry): a
// sign-in service is not rebuilt. Only the members that the app calls, over accounts kept in memory
// in this process; the accounts of the backend stand-in's seed data can sign in with their password.
package com.google.firebase.auth

import android.app.Activity
import android.util.Log
import backend.SeedData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    /** An account as the sign-in service keeps it; [mfaPhone] is its second factor, if any. */
    internal class Account(val uid: String, var email: String?, var password: String?, val providerId: String) {
        var displayName: String? = null
        var emailVerified = false
        var mfaPhone: String? = null
        val anonymous get() = providerId == "anonymous"
    }

    var currentUser: FirebaseUser? = null
        private set
    val pendingAuthResult: Task<AuthResult>? = null
    private val listeners = mutableListOf<AuthStateListener>()

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val account = accounts.values.firstOrNull { it.email == email && it.password != null }
            ?: return Tasks.forException(FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "No account for $email"))
        if (account.password != password) {
            return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "Wrong password"))
        }
        return signIn(account)
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        if (accounts.values.any { it.email == email }) {
            return Tasks.forException(FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "$email is in use"))
        }
        if (password.length < 6) {
            return Tasks.forException(FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "Password too short", "at least 6 characters"))
        }
        return signIn(newAccount(email, password, EmailAuthProvider.PROVIDER_ID))
    }

    /** The custom token is taken as the uid it was minted for. */
    fun signInWithCustomToken(token: String): Task<AuthResult> =
        signIn(accounts.getOrPut(token) { Account(token, null, null, "custom") })

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        // A new Google account's address is verified by Google.
        (credential.account() ?: (credential as? GoogleAuthCredential)?.let { newAccount(it.idToken, null, it.provider).apply { emailVerified = true } })
            ?.let { signIn(it) }
            ?: Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "Invalid credential"))

    fun signInAnonymously(): Task<AuthResult> = signIn(newAccount(null, null, "anonymous"))

    /** No browser here: the provider answers at once for an account of that provider. */
    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> =
        signIn(accounts.values.firstOrNull { it.providerId == provider.providerId }
            ?: newAccount("${provider.providerId.substringBefore('.')}@${provider.providerId}", null, provider.providerId))

    /** No mail is sent from this machine: the reset of a known address is written to the log, as an auth emulator does. */
    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (accounts.values.any { it.email == email }) Tasks.forResult<Void>(null).also { Log.i("FirebaseAuthStandIn", "Password reset e-mail to $email") }
        else Tasks.forException(FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "No account for $email"))

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    internal fun signIn(account: Account): Task<AuthResult> =
        if (account.mfaPhone != null) mfaRequired(account) else completeSignIn(account)

    internal fun completeSignIn(account: Account): Task<AuthResult> {
        val user = FirebaseUser(this, account)
        currentUser = user
        notifyListeners()
        return Tasks.forResult(AuthResult(user))
    }

    private fun mfaRequired(account: Account): Task<AuthResult> = Tasks.forException(
        FirebaseAuthMultiFactorException("ERROR_MULTI_FACTOR_AUTH_REQUIRED", "Second factor required",
            MultiFactorResolver(this, account))
    )

    private fun notifyListeners() = listeners.toList().forEach { it.onAuthStateChanged(this) }

    internal fun newAccount(email: String?, password: String?, providerId: String) =
        Account(UUID.randomUUID().toString(), email, password, providerId).also { accounts[it.uid] = it }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        /** Accounts by uid, begun with the seed users of the backend stand-in. */
        internal val accounts: MutableMap<String, Account> by lazy {
            SeedData.load().users.associateTo(mutableMapOf()) { seed ->
                seed.uid to Account(seed.uid, seed.email, seed.password.takeIf { seed.provider == EmailAuthProvider.PROVIDER_ID }, seed.provider).apply {
                    displayName = listOfNotNull(seed.firstName, seed.lastName).joinToString(" ")
                    emailVerified = seed.emailVerified
                    mfaPhone = seed.mfaPhone
                }
            }
        }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
