/*
 * Models sign-in providers: unrecognized and SAML entries keep only the raw provider id, while
 * built-ins also carry a display title.
 */
package auth2

sealed interface AuthProvider {

    data class Unknown(
        val providerId: String,
    ) : AuthProvider

    data class SAML(
        val providerId: String,
    ) : AuthProvider

    enum class BuiltInProvider(val providerId: String, val title: String) :
        AuthProvider {
        Google("google.com", "Google"),
        Apple("apple.com", "Apple"),
        Microsoft("microsoft.com", "Microsoft"),
    }
}
