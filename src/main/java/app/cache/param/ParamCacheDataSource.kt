package app.cache.param

import app.cache.CacheEntry
import android.util.Log
import app.net.result.HttpExchange
import auth2.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.minutes

abstract class ParamCacheDataSource(
    authStateProvider: AuthRepository
) {
    protected val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    // Read and written from the IO threads of every fetch: a plain map could lose a key's unmarking,
    // leaving its flows waiting for a load that has ended.
    private val cache = java.util.concurrent.ConcurrentHashMap<String, CacheEntry<*>>()
    private val loadingKeys = java.util.concurrent.ConcurrentHashMap<String, Boolean>()
    internal val updates = MutableSharedFlow<HttpExchange<*>>()

    init {
        // Drop every cached entry whenever the auth state changes
        scope.launch {
            authStateProvider.state.collect {
                cache.clear()
            }
        }
    }

    protected fun <T> createFlow(key: String, collector: suspend FlowCollector<HttpExchange<T>>.() -> Unit): Flow<HttpExchange<T>> {
        val flow = flow<HttpExchange<T>> {
            awaitNotLoading(key)
            getLastCached<T>(key)?.let { result ->
                if (result is HttpExchange.DataExchange) {
                    emit(result)
                }
            }
            // The shared flow has no replay, so values emitted before this point are missed;
            // collection never completes. Only the value now stored under this key is passed on.
            @Suppress("UNCHECKED_CAST")
            updates.collect { if (it === cache[key]?.value) emit(it as HttpExchange<T>) }
        }
        return flow.onStart { collector(this) }
    }

    private suspend fun awaitNotLoading(key: String) {
        // Polls every 100 ms for as long as the key stays marked as loading.
        while (loadingKeys[key] == true) {
            delay(100)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> getLastCached(key: String): HttpExchange<T>? {
        val entry = cache[key]
        return if (entry != null) {
            // An entry is fresh for DEFAULT_TTL (60,000 ms) after creation: created at 1,000,000,
            // it expires at 1,060,000 and is removed.
            if (entry.creationTimeMillis > System.currentTimeMillis() - DEFAULT_TTL) {
                try {
                    entry.value as HttpExchange<T>
                } catch (e: Exception) {
                    Log.d(TAG, "[${this::class.simpleName}] Duplicated cache key: $key", e)
                    cache.remove(key)
                    null
                }
            } else {
                cache.remove(key)
                null
            }
        } else {
            null
        }
    }

    fun putCached(key: String, value: HttpExchange<*>) {
        cache[key] = CacheEntry(value, System.currentTimeMillis())
    }

    protected suspend fun <T> fetchWithCache(key: String, block: suspend CoroutineScope.(String) -> HttpExchange<T>): HttpExchange<T> =
        withContext(scope.coroutineContext) {
            block(key)
        }

    protected suspend fun <T> launchFetch(block: suspend CoroutineScope.() -> T): T =
        withContext(scope.coroutineContext) {
            block()
        }

    protected suspend fun <T> fetchOrCache(
        key: String,
        forceRefresh: Boolean = false,
        fetch: suspend CoroutineScope.(String) -> HttpExchange<T>
    ): HttpExchange<T> {
        return withContext(scope.coroutineContext) {
            val value = runCatching {
                // A forced reload skips the cache; when the key is already being loaded it waits for
                // that load and then fetches again, since that load may predate the change.
                if (forceRefresh && loadingKeys[key] != true) {
                    loadingKeys[key] = true
                    fetch(key)
                } else {
                    awaitNotLoading(key)
                    loadingKeys[key] = true
                    val cached = getLastCached<T>(key)
                    if (!forceRefresh && cached is HttpExchange.DataExchange) cached else fetch(key)
                }
            }.getOrElse {
                // An exception from fetch or the cache read becomes a message exchange, so the key is
                // still stored and unmarked below.
                HttpExchange.ExchangeFactory.createDefault(it.message)
            }
            if (value is HttpExchange.MessageExchange && value.response.code > 0) {
                Log.e(TAG, value.toString())
            }
            putCached(key, value)
            loadingKeys.remove(key)
            updates.emit(value)
            value
        }
    }

    companion object {
        val DEFAULT_TTL = 1.minutes.inWholeMilliseconds
        private const val TAG = "ParamCacheDataSource"
    }
}
