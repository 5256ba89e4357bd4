package auth2

import kotlinx.coroutines.flow.StateFlow

interface AuthRepository {

    /**
     * Non-null, unlike state and userInfo.
     */
    val currentState: AuthState

    /**
     * Nullable, so null here is distinct from Unauthenticated.
     */
    val state: StateFlow<AuthState?>

    val userInfo: StateFlow<AuthUserInfo?>

    suspend fun fetchState()

}
