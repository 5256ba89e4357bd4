// Stand-in for Firebase Auth's credentials and providers (see FirebaseAuth.kt).
package com.google.firebase.auth

open class AuthCredential internal constructor(internal val provider: String) {
    /** The existing account this credential signs in to, if any. */
    internal open fun account(): FirebaseAuth.Account? = FirebaseAuth.accounts.values.firstOrNull { it.providerId == provider }
}

internal class EmailAuthCredential(val email: String, val password: String) : AuthCredential(EmailAuthProvider.PROVIDER_ID) {
    override fun account() = FirebaseAuth.accounts.values.firstOrNull { it.email == email && it.password == password }
}

/** Google vouches for its address: with no Google account for it, the account of that e-mail signs in (as Firebase links them). */
internal class GoogleAuthCredential(val idToken: String?) : AuthCredential(GoogleAuthProvider.PROVIDER_ID) {
    override fun account() = FirebaseAuth.accounts.values.firstOrNull { it.providerId == provider && it.email == idToken }
        ?: FirebaseAuth.accounts.values.firstOrNull { it.email != null && it.email == idToken }
}

object EmailAuthProvider {
    const val PROVIDER_ID = "password"

    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = EmailAuthCredential(email, password)
}

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    /** The Google ID token is taken as the account's email address. */
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleAuthCredential(idToken)
}

class OAuthProvider private constructor(val providerId: String) {
    class Builder internal constructor(private val providerId: String) {
        fun setScopes(scopes: List<String>) = this
        fun addCustomParameter(key: String, value: String) = this
        fun build() = OAuthProvider(providerId)
    }

    companion object {
        @JvmStatic
        fun newBuilder(providerId: String) = Builder(providerId)
    }
}
