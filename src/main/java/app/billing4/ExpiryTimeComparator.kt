/*
 * Orders product details by offer expiry time, and compareValues sorts a missing offer or expiry
 * first.
 */
package app.billing4

import app.billing.ProductDetails

internal class ExpiryTimeComparator<T> : Comparator<ProductDetails> {

    override fun compare(a: ProductDetails, b: ProductDetails): Int =
        compareValues(a.subscriptionOffer?.expiryTime, b.subscriptionOffer?.expiryTime)
}
