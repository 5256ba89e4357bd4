package app.affiliation

import app.account.model.PromoCodeModel
import app.net.result.NetworkThrowable
import app.workspace.AffiliationCode

/**
 * Where the entry of an affiliation code stands: a success holds the code's company and the
 * credits of its promo code, if it has one.
 */
sealed class AffiliationStatus {
    data object IdleState : AffiliationStatus()
    data object LoadingState : AffiliationStatus()
    data class SuccessState(val promoCodeModel: AffiliationCode, val creditsModel: PromoCodeModel?) : AffiliationStatus()
    data class ErrorState(val throwable: NetworkThrowable) : AffiliationStatus()
}
