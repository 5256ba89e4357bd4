package app.billing4

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.billing.m_2
import kotlinx.coroutines.launch

/**
 * Callback listener that hands purchase query results to [ProductListViewModel].
 *
 * Each result is processed in a coroutine launched on the view model's scope.
 *
 * @param viewModel The ProductListViewModel that will process purchase query responses
 */
public class PurchasesQueryListener(
  private val viewModel: ProductListViewModel,
) : m_2 {

  /**
   * Called when a purchase query completes.
   *
   * This method launches an update lambda on the view model's scope, which processes the
   * returned purchases.
   *
   * @param billingResult The result of the purchase query operation
   * @param purchases List of purchases returned by the query
   */
  override fun a(billingResult: BillingResult, purchases: List<Purchase>) {
    viewModel.scope.launch {
      app.billing4.PurchasesUpdatedLambda(billingResult, purchases)
    }
  }
}
