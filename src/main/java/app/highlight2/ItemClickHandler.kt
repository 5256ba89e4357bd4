package app.highlight2

import app.billing4.SubscriptionProduct

class ItemClickHandler(
    val viewModel: SubscriptionPurchaseViewModel,
) : Function1<SubscriptionProduct, Unit> {

    /**
     * Pushes the tapped product into selectedProduct as the new selection.
     */
    override fun invoke(product: SubscriptionProduct) {
        viewModel.selectedProduct.value = product
    }
}
