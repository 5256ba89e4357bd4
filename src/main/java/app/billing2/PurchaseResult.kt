/*
 * Models a purchase outcome as one of three cases.
 */
package app.billing2

import java.util.ArrayList

sealed class PurchaseResult {

    data class Success(
        val credits: Int,
        val purchaseToken: String
    ) : PurchaseResult() {
    }

    /**
     * Like Success but also lists the purchased product IDs.
     */
    data class Processing(
        val credits: Int,
        val purchaseToken: String,
        val productIds: ArrayList<String>
    ) : PurchaseResult()

    /**
     * Wraps any Throwable instead of throwing it.
     */
    data class Error(val error: Throwable) : PurchaseResult()
}
