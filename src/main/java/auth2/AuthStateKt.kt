package auth2

val AuthState.userId: String?
    get() {
        // The when is exhaustive over the sealed class, so adding a state forces a case here.
        return when (this) {
            is AuthState.LoggedIn ->
                user.id
            is AuthState.LoggedInAnonymously ->
                userId
            is AuthState.Unauthenticated ->
                null
        }
    }

/**
 * Returns the id of one of:
 * 1. logged-in user
 * 2. anonymously logged-in user
 * not a null; any other state throws.
 */
val AuthState.userIdOrAnonymousId: String
    get() {
        // Any state other than these two fails the cast and throws ClassCastException,
        // Unauthenticated included.
        return (this as? AuthState.LoggedIn)?.user?.id
            ?: (this as AuthState.LoggedInAnonymously).userId
    }
