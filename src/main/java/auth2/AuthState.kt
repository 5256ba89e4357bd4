package auth2

/**
 * Snapshot of the current auth state the user is
 * currently signed in.
 *
 * [LoggedIn]
 * User is signed in with email and/or provider.
 *
 * [LoggedInAnonymously]
 * User is signed in anonymously.
 * No email and/or provider.
 *
 * [Unauthenticated]
 * User is not signed in.
 */
sealed class AuthState {

    /**
     * providers is a list, so one signed-in user may be linked to several providers.
     */
    data class LoggedIn(
        val user: AuthUserInfo,
        val providers: List<AuthProvider>,
    ) : AuthState()

    /**
     * Carries only an id; anonymous users have no AuthUserInfo.
     */
    data class LoggedInAnonymously(
        val userId: String,
    ) : AuthState()

    data object Unauthenticated : AuthState()

}
