package auth2

import Th.V_2

interface AuthRepository {

    /**
     * Non-null, unlike state and userInfo.
     */
    val currentState: AuthState

    /**
     * Nullable, so null here is distinct from Unauthenticated.
     */
    val state: V_2<AuthState?>

    val userInfo: V_2<AuthUserInfo?>

    suspend fun fetchState()

}
