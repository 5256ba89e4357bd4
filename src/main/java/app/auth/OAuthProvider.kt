/*
 * Maps built-in providers to Firebase OAuth providers, adding scopes or parameters for each
 * provider; Google is rejected here.
 */
package app.auth

import auth2.AuthProvider.BuiltInProvider as Builtin
import com.google.firebase.auth.OAuthProvider

fun Builtin.toOAuthProvider() = when (this) {
    // Calling this with Google throws IllegalStateException, because error() always throws.
    Builtin.Google -> error("Use `linkWithResultIntent` to link with Google")
    else -> OAuthProvider.newBuilder(providerId)
        .apply {
            // Inside apply, plain this is the builder, so the labelled receiver picks the enum
            // value.
            when (this@toOAuthProvider) {
                Builtin.Apple -> {
                    setScopes(listOf("email", "name"))
                    addCustomParameter("locale", "it")
                }
                Builtin.Microsoft -> setScopes(listOf("profile"))
                else -> {}
            }
        }.build()
}
