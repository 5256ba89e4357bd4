/*
 * Declares auth access: a synchronous state snapshot, nullable state and user-info flows, and a
 * suspending fetch wrapped in Outcome.
 */
package auth2

import app.net.result.Outcome
import kotlinx.coroutines.flow.StateFlow

interface AuthRepository {

    val currentState: AuthState

    val state: StateFlow<AuthState?>

    val userInfo: StateFlow<AuthUserInfo?>

    /**
     * The signed-in user's ID token.
     */
    suspend fun fetchState(): Outcome<String>

}
