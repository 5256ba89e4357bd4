package retry

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import logging.Logger2
import logging.debug
import app.net.result.HttpExchange
import app.net.result.HttpExchange.DataExchange
import app.net.result.HttpExchange.MessageExchange
import app.net.result.toNetworkThrowable

/**
 * Retry with exponential backoff up to maxAttempts.
 * Each retry define delay and maxDelay using delayFactor to scale each iteration.
 *
 * @param maxAttempts maximum number of attempts. Defaults to Int.MAX_VALUE.
 * @param block the block that might throw an error.
 */
suspend fun <T> retryWithBackoff(
    maxAttempts: Int = Int.MAX_VALUE,
    initialDelay: Long = 100L,
    maxDelay: Long = 10_000L,
    delayFactor: Double = 2.0,
    onError: (Throwable) -> Unit = NoOpErrorHandler,
    block: suspend (Int) -> T
): T {
    var currentDelay = initialDelay
    // The loop makes maxAttempts - 1 guarded tries. The last call runs outside it, so its
    // exception reaches the caller. With maxAttempts of 1 or less, block runs exactly once.
    repeat(maxAttempts - 1) { attempt ->
        try {
            return block(attempt)
        } catch (ex: CancellationException) {
            throw ex
        } catch (trow: Throwable) {
            onError(trow)
            delay(currentDelay)
            // Growth is capped. With the defaults, delays run 100, 200, 400 … 6400, then 12800 is
            // cut to 10000. A huge product saturates toLong, which the cap also catches.
            currentDelay = (currentDelay * delayFactor)
                .toLong()
                .takeIf { it <= maxDelay } ?: maxDelay
        }
    }
    return block(maxAttempts)
}

/**
 * Retry with exponential backoff up to maxAttempts.
 * Each retry define delay and maxDelay using delayFactor to scale each iteration.
 * A [DataExchange] result is returned at once.
 *
 * @param maxAttempts maximum number of attempts.
 * @param delayFactor extra factor to apply to retry delay.
 * @param onError predicate to stop retries before maxAttempts. By default, keeps retrying until maxAttempts is met.
 * @param block the block that produces the exchange for the given attempt.
 */
suspend fun <T> retryWithState(
    maxAttempts: Int,
    initialDelay: Long = 100L,
    maxDelay: Long = 10_000L,
    delayFactor: Double = 2.0,
    onError: (MessageExchange) -> Boolean = NeverStopPredicate,
    block: suspend (Int) -> HttpExchange<T>
): HttpExchange<T> {
    var currentDelay = initialDelay
    // MessageExchange and any other non-data result are retried after a delay. Only a DataExchange
    // or a true from onError ends the loop early.
    repeat(maxAttempts - 1) { attempt ->
        when (val result = block(attempt)) {
            is MessageExchange -> {
                if (onError(result)) {
                    Logger2.debug(
                        "Retry shouldStop(result) check met after $maxAttempts",
                        result.toNetworkThrowable()
                    )
                    return result
                } else
                    Logger2.debug(
                        "Failed on attempt: $attempt/${maxAttempts}. Current delay: $currentDelay",
                        result.toNetworkThrowable()
                    )
            }

            is DataExchange<*> -> return result

            else -> {}
        }
        delay(currentDelay)
        currentDelay = (currentDelay * delayFactor)
            .toLong()
            .takeIf { it <= maxDelay } ?: maxDelay
    }
    // The final attempt's result is returned whatever its type, without consulting onError.
    return block(maxAttempts)
}
