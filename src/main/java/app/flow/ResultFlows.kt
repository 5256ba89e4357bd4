@file:OptIn(FlowPreview::class)

package app.flow

import app.net.result.HttpExchange
import app.net.result.getOrNull
import app.net.result.getOrThrow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Each data flow below fails with TimeoutCancellationException when 20 seconds pass before its
 * first emission.
 */
internal val timeout = 20.seconds
internal const val zero = 0

internal fun <T : Any?> Flow<T>.shareResult(
    scope: CoroutineScope,
    initialValue: T
): StateFlow<T> = stateIn(
    scope = scope,
    started = SharingStarted.Eagerly,
    initialValue = initialValue
)

// An empty upstream yields a single null instead of completing without a value.
internal fun <T : Any> Flow<T?>.dataOrNull(): Flow<T?> =
    onEmpty { emit(null) }
        .firstWithin(timeout)

internal fun <T : Any> Flow<T?>.dataOrThrow(): Flow<T> =
    forwarding()
        .firstWithin(timeout)

internal fun <T : Any> Flow<HttpExchange<T>>.dataSuccessOrNull(): Flow<T?> =
    asSuccessFlow()
        .onEmpty { emit(null) }
        .firstWithin(timeout)

/**
 * A failed exchange becomes null and then IllegalStateException, so the original exception is not
 * rethrown.
 */
internal fun <T : Any> Flow<HttpExchange<T>>.dataSuccessOrThrow(): Flow<T> =
    map { it.getOrNull() }
        .forwarding()
        .firstWithin(timeout)

internal fun <T : Any> Flow<HttpExchange<T>>.asDataFlow(): Flow<T> = map { it.getOrThrow() }

/** A MessageExchange becomes null. */
internal fun <T : Any> Flow<HttpExchange<T>>.successOrNull(): Flow<T?> = map { it.getOrNull() }

internal fun <T> Flow<T>.orNull(): Flow<T?> = this

internal fun <T : Any> Flow<HttpExchange<T>>.asSuccessFlow(): Flow<T?> = map { it.getOrNull() }

private fun <T : Any> Flow<T?>.forwarding(): Flow<T> = ForwardingFlow(this)

/**
 * The first value must come within [duration]; later ones may take their time. (The data flows
 * never complete, so the timeout between all emissions failed every screen left idle.)
 */
private fun <T> Flow<T>.firstWithin(duration: Duration): Flow<T> = flow {
    coroutineScope {
        val values = produceIn(this)
        val first = withTimeout(duration) { values.receiveCatching() }
        first.exceptionOrNull()?.let { throw it }
        if (!first.isClosed) {
            emit(first.getOrThrow())
            for (value in values) emit(value)
        }
    }
}
