/*
 * Lists the redemption states: Idle, Loading, then either Success with the code and credit amount,
 * or Error with its network failure.
 */
package app.promo

import app.net.result.NetworkThrowable

sealed class RedeemStatus {
    object Loading : RedeemStatus()
    data class Success(val promoCode: String, val creditsAmount: Int) : RedeemStatus()
    data class Error(val throwable: NetworkThrowable) : RedeemStatus()
    object Idle : RedeemStatus()

}
