package app.cache.param

import app.cache.CacheEntry
import app.net.result.NetworkIOResult
import app.net.result.toLogMessage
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
import logging.Logger
import kotlin.time.Duration.Companion.minutes

abstract class NetworkCacheableParamDataSourceAbstract(
    authStateProvider: AuthRepository
) {
    protected val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    private val cache = mutableMapOf<String, CacheEntry<*>>()
    private val loadingKeys = mutableMapOf<String, Boolean>()
    private val updates = MutableSharedFlow<NetworkIOResult<*>>()

    init {
        // Drop every cached entry whenever the auth state changes
        scope.launch {
            authStateProvider.authStateChanges.collect {
                cache.clear()
            }
        }
    }

    protected fun flowOf(key: String, collector: suspend FlowCollector<NetworkIOResult<*>>.() -> Unit): Flow<NetworkIOResult<*>> {
        val flow = flow<NetworkIOResult<*>> {
            awaitNotLoading(key)
            getLastCached<Any?>(key)?.let { result ->
                if (result is NetworkIOResult.DataExchange) {
                    emit(result)
                }
            }
            // The shared flow has no replay, so values emitted before this point are missed;
            // collection never completes.
            updates.collect { emit(it) }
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
    private fun <T> getLastCached(key: String): NetworkIOResult<T>? {
        val entry = cache[key]
        return if (entry != null) {
            // An entry is fresh for DEFAULT_TTL (60,000 ms) after creation: created at 1,000,000,
            // it expires at 1,060,000 and is removed.
            if (entry.creationTimeMillis > System.currentTimeMillis() - DEFAULT_TTL) {
                try {
                    entry.value as NetworkIOResult<T>
                } catch (e: Exception) {
                    Logger.debug(IllegalArgumentException("[${this::class.simpleName}] Duplicated cache key: $key"))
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

    fun putCached(key: String, value: NetworkIOResult<*>) {
        cache[key] = CacheEntry(value, System.currentTimeMillis())
    }

    protected suspend fun <T> cached(key: String, block: suspend CoroutineScope.(String) -> NetworkIOResult<T>): NetworkIOResult<T> =
        withContext(scope.coroutineContext) {
            block(key)
        }

    protected suspend fun <T> launch(block: suspend CoroutineScope.() -> T): T =
        withContext(scope.coroutineContext) {
            block()
        }

    protected suspend fun <T> withCache(
        key: String,
        forceReload: Boolean,
        fetch: suspend CoroutineScope.(String) -> NetworkIOResult<T>
    ): NetworkIOResult<T> {
        return withContext(scope.coroutineContext) {
            val value = runCatching {
                // A forced reload skips the cache unless the key is already being loaded
                if (forceReload && loadingKeys[key] != true) {
                    loadingKeys[key] = true
                    fetch(key)
                } else {
                    awaitNotLoading(key)
                    loadingKeys[key] = true
                    val cached = getLastCached<T>(key)
                    if (cached is NetworkIOResult.DataExchange) cached else fetch(key)
                }
            }.getOrElse {
                // An exception from fetch or the cache read becomes a result built from code 2, so
                // the key is still stored and unmarked below.
                NetworkIOResult.createDefault(2, it.message)
            }
            if (value is NetworkIOResult.ErrorExchange && value.status.code > 0) {
                Logger.log(Logger.LogType.ERROR, value.toLogMessage())
            }
            putCached(key, value)
            loadingKeys.remove(key)
            // Every flowOf collector receives this value, whatever key it asked for.
            updates.emit(value)
            value
        }
    }

    companion object {
        val DEFAULT_TTL = 1.minutes.inWholeMilliseconds
    }
}
