/*
 * Calls RedeemViewModelContent with its captured view model, promo code, state and action handler.
 * It passes the composer and the stored flags with bit 1 set through X0_2.a.
 */
package app.promo

import Q0.X0_2
import Q0.o_2
import app.navigation.NavigateUpReference6
import app.navigation.ShowErrorAndRetryLambda

class ScreenContentWrapperLambda(val viewModel: RedeemPromoCodeViewModel, val promoCode: String, val uiState: NavigateUpReference6, val onAction: ShowErrorAndRetryLambda, val flags: Int) : (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, changed: Int) {
	RedeemViewModelContent(viewModel, promoCode, uiState, onAction, composer, X0_2.a(flags or 1))
    }
}
