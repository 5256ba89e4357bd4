package app.cache.param

import app.net.result.HttpExchange
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps a suspend producer of an HttpExchange; usually no wrapper object at runtime.
 */
@JvmInline
internal value class CollectLambda(internal val block: suspend CoroutineScope.() -> HttpExchange<Any?>)

// Runs the block, publishes its result to the holder and returns it.
internal suspend inline fun CollectLambda.collect(scope: CoroutineScope, holder: ParamCacheDataSource) =
    block(scope).also { holder.updates.emit(it) }
