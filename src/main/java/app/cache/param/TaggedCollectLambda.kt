package app.cache.param

import app.net.result.HttpExchange
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps a tag-taking suspend block; as a value class it usually needs no wrapper object at
 * runtime.
 */
@JvmInline
internal value class TaggedCollectLambda(
    internal val block: suspend CoroutineScope.(String) -> HttpExchange<Any?>
)

// Runs the block for the tag, publishes its result to the holder and returns it.
internal suspend inline fun TaggedCollectLambda.collectTagged(
    scope: CoroutineScope,
    tag: String,
    holder: ParamCacheDataSource
) =
    block(scope, tag).also { holder.updates.emit(it) }
