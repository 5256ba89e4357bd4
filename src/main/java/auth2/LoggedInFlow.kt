/*
 * Narrows a nullable auth-state flow to LoggedIn values. Each collection collects upstream through
 * a private collector that forwards LoggedIn states and drops anonymous, unauthenticated and null
 * ones, so subscribers see nothing until a signed-in state arrives.
 */
package auth2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoggedInFlow(
    private val upstream: Flow<AuthState?>,
) : Flow<AuthState.LoggedIn> {

    override suspend fun collect(collector: FlowCollector<AuthState.LoggedIn>) {
        upstream.collect(
            LoggedInCollector(
                downstream = collector,
            )
        )
    }

    private class LoggedInCollector(
        private val downstream: FlowCollector<AuthState.LoggedIn>,
    ) : FlowCollector<AuthState?> {

        override suspend fun emit(value: AuthState?) {
            // The branches cover every subtype plus null, so adding a new state forces a decision
            // here.
            when (value) {
                is AuthState.LoggedIn ->
                    downstream.emit(value)
                is AuthState.LoggedInAnonymously ->
                    Unit
                is AuthState.Unauthenticated ->
                    Unit
                null ->
                    Unit
            }
        }

    }

}
