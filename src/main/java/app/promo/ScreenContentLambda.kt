/*
 * Calls showRedeemScreen with its captured promo code, state and action handler, passing along the
 * given composer.
 */
package app.promo

import Q0.X0_2
import Q0.o_2
import app.navigation.NavigateUpReference6
import app.navigation.ShowErrorAndRetryLambda

class ScreenContentLambda(val promoCode: String, val uiState: NavigateUpReference6, val onAction: ShowErrorAndRetryLambda, flags: Int) : (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, changed: Int) {
	showRedeemScreen(promoCode, uiState, onAction, composer, X0_2.a(1))
    }
}
