/*
 * Holds one snapshot of the promo screen: the credit balance as an Outcome, whether a refresh is
 * pending, and the redemption status.
 */
package app.promo

import app.state2.Outcome

data class RedeemPromoCodeViewState(val userCreditsStatus: Outcome<Int> = Outcome.Empty, val refreshingUser: Boolean = false, val redeemStatus: RedeemStatus = RedeemStatus.Idle) {
    companion object {
        @JvmField
        val DEFAULT: RedeemPromoCodeViewState = RedeemPromoCodeViewState()
    }

    /**
     * Mirrors refreshingUser under a second name.
     */
    val refreshing: Boolean = refreshingUser
}
