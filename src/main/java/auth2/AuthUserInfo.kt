/*
 * Holds user profile data; only the id and the email-verified flag are non-null.
 */
package auth2

data class AuthUserInfo(
    val id: String,
    val email: String?,
    val displayName: String?,
    val name: String?,
    val surname: String?,
    val isEmailVerified: Boolean,
)
