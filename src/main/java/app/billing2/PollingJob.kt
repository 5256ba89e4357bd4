package app.billing2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import retry.retryWithBackoff

/**
 * The Job returned by start can cancel polling, which also stops when the given scope is
 * cancelled.
 */
class PollingJob(private val repository: CreditsBillingRepository) {
    // Each failed attempt is logged and retried with the default backoff settings
    fun start(scope: CoroutineScope) = scope.launch {
        retryWithBackoff(onError = { Logger.warnTag(Logger.tag(), it) }) {
            poll()
        }
    }

    private suspend fun poll() = repository.queryInAppPurchases()
}
