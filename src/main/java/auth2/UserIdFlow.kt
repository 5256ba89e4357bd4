/*
 * Maps a nullable auth-state flow to the current user id, emitting one value per upstream state
 * with no filtering or deduplication.
 */
package auth2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserIdFlow(
    private val upstream: Flow<AuthState?>,
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(
            UserIdCollector(
                downstream = collector,
            )
        )
    }

    private class UserIdCollector(
        private val downstream: FlowCollector<String?>,
    ) : FlowCollector<AuthState?> {

        override suspend fun emit(value: AuthState?) {
            // A null state and Unauthenticated both become null, while anonymous users yield their
            // anonymous id.
            downstream.emit(value?.userId)
        }

    }

}
