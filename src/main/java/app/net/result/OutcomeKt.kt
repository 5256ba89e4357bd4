/*
 * Unwrap helpers for Outcome: on failure they yield a default, yield null, or rethrow the stored
 * error.
 */
package app.net.result

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

fun <T> Outcome<T>.getOrDefault(defaultValue: T): T {
    return when (this) {
        is Outcome.Success -> data
        is Outcome.Failure -> defaultValue
    }
}

fun <T> Outcome<T>.getOrThrow(): T {
    return when (this) {
        is Outcome.Success -> data
        is Outcome.Failure -> throw error
    }
}

fun <T> Outcome<T>.getOrNull(): T? {
    return when (this) {
        is Outcome.Success -> data
        is Outcome.Failure -> null
    }
}

suspend inline fun <T> runSuspendCatching(
    context: CoroutineContext,
    crossinline block: suspend CoroutineScope.() -> T
): Outcome<T> = withContext(context) {
    // Catches every Throwable from block, cancellation exceptions included, and returns it as a
    // Failure instead of throwing.
    try {
        Outcome.Success(block())
    } catch (e: Throwable) {
        Outcome.Failure(e)
    }
}
