package app.billing4

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.billing.n_2
import kotlinx.coroutines.launch

/**
 * Callback listener that hands purchase updates to [ProductListViewModel].
 *
 * Each update is processed in a coroutine launched on the view model's scope.
 *
 * @param viewModel The ProductListViewModel that will process purchase results
 */
public class PurchasesUpdateListener(
  private val viewModel: ProductListViewModel,
) : n_2 {

  /**
   * Called when purchases are updated.
   *
   * This method launches a collection lambda on the view model's scope, which processes the
   * purchase results.
   *
   * @param billingResult The result of the purchase operation
   * @param purchases List of updated purchases, or null
   */
  override fun a(
    billingResult: BillingResult,
    purchases: MutableList<Purchase>?,
  ) {
    viewModel.scope.launch {
      app.billing4.PurchasesUpdatedCollectionLambda(billingResult, purchases ?: listOf())
    }
  }
}
