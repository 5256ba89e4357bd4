/*
 * Default onError for retryWithBackoff: ignores each failure so retries go on unlogged.
 */
package retry

internal val NoOpErrorHandler: (Throwable) -> Unit = {}
