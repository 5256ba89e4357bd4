/*
 * Forwards only AuthState.LoggedIn values to the wrapped collector, and drops any other value,
 * including null and states that match no branch.
 */
package app.monitoring

import auth2.AuthState
import kotlinx.coroutines.flow.FlowCollector

class AuthStateFilter<T>(
    private val delegate: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (value) {
            is AuthState.LoggedIn -> {
                delegate.emit(value)
            }

            AuthState.Unauthenticated, null -> {
            }
        }
    }
}
