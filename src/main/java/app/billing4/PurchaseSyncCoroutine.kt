package app.billing4

import logging.Logger2
import retry.retryWithBackoff

/**
 * Coroutine that queries the purchases of [viewModel], retrying with the default backoff
 * and logging every failed attempt.
 *
 * @param viewModel The ProductListViewModel whose purchases are queried
 */
public class PurchaseSyncCoroutine(
  private val viewModel: ProductListViewModel,
) {
  /**
   * Runs the purchase query until it succeeds.
   */
  public suspend fun run() {
    retryWithBackoff(
      onFail = {
        Logger2.warnTagged(Logger2.defaultTag, it)
      }
    ) {
      viewModel.queryPurchases()
    }
  }
}
