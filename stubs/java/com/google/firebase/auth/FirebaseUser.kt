// Stand-in for Firebase Auth's user, its provider entries, ID token and sign-in result (see
// FirebaseAuth.kt). ID tokens are signed so that the backend stand-in (backend.IdTokens) accepts them.
package com.google.firebase.auth

import android.app.Activity
import backend.IdTokens
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(private val auth: FirebaseAuth, private val account: FirebaseAuth.Account) {
    val uid: String get() = account.uid
    val email: String? get() = account.email
    val displayName: String? get() = account.displayName
    var isEmailVerified: Boolean = account.emailVerified
        private set
    val isAnonymous: Boolean get() = account.anonymous
    val providerData: List<UserInfo> get() = listOf(UserInfo(account.providerId))

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        Tasks.forResult(GetTokenResult(IdTokens.sign(uid, email, isEmailVerified)))

    /** Links a credential's email and password, or its provider, to this account. */
    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> {
        if (credential.account() != null) {
            return Tasks.forException(FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE", "Credential in use"))
        }
        val linked = FirebaseAuth.Account(uid, (credential as? EmailAuthCredential)?.email ?: email,
            (credential as? EmailAuthCredential)?.password, credential.provider)
        FirebaseAuth.accounts[uid] = linked.apply { displayName = account.displayName }
        return auth.completeSignIn(linked)
    }

    fun startActivityForLinkWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> =
        linkWithCredential(AuthCredential(provider.providerId))

    /** No mail leaves this machine: the verification link counts as followed once sent. */
    fun sendEmailVerification(): Task<Void> {
        account.emailVerified = true
        return Tasks.forResult(null)
    }

    fun reload(): Task<Void> {
        isEmailVerified = account.emailVerified
        return Tasks.forResult(null)
    }
}

class UserInfo internal constructor(val providerId: String)

class GetTokenResult internal constructor(val token: String?)

class AuthResult internal constructor(val user: FirebaseUser?)
