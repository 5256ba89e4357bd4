package app.report

import app.repository.CacheStore
import app.repository.RemoteDataSource
import auth2.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * ### Collects the auth state flow.
 * On every emission loads the settings and then clears the cache.
 */
class FlowCollectorLambda(
    private val owner: ReportPreviewViewModel,
    private val source: RemoteDataSource,
    private val sink: CacheStore
) :  suspend (CoroutineScope) -> Unit {
    /**
     * collect suspends until the auth flow completes or this coroutine is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.authStateProvider
            .state
            .collect(ForwardingCollector(source, sink))
    }

    /** ### Loads the settings, then clears the cache, for each emitted auth state. */
    private class ForwardingCollector(
        private val source: RemoteDataSource,
        private val sink: CacheStore
    ) : FlowCollector<AuthState?> {
        /**
         * Settings load first; if loadSettings throws, the cache is not cleared and collection
         * stops with that exception.
         */
        override suspend fun emit(value: AuthState?) {
            source.loadSettings()
            sink.clearAll()
        }
    }
}
