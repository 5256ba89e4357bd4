package app.billing2

import com.android.billingclient.api.ProductDetails

// Orders products by their one-time purchase price; products without one come first.
internal class ExpiryComparator<T> : Comparator<ProductDetails> {

    /**
     * Prices are in micros, so 1990000 sorts before 2990000.
     */
    override fun compare(product1: ProductDetails, product2: ProductDetails) =
        compareValues(
            product1.oneTimePurchaseOfferDetails?.priceAmountMicros,
            product2.oneTimePurchaseOfferDetails?.priceAmountMicros
        )
}
