/*
 * Runs one affiliation code submission and reports its progress through the view model's status
 * flow: loading first, then success or error, depending on the send result.
 */
package app.affiliation

import app.net.result.HttpExchange
import app.net.result.getOrNull
import app.net.result.toNetworkThrowable

internal suspend fun loadAffiliationCoroutine(viewModel: AffiliationViewModel, affiliationCodeInput: String) {
    viewModel.statusState.value = AffiliationStatus.LoadingState

    val status = when (val exchange = viewModel.affiliationCodeDataSource.sendMessage(affiliationCodeInput)) {
        is HttpExchange.DataExchange -> {
            val code = exchange.data
            // Credits are fetched only when the response carries a promo code; otherwise
            // creditsModel is null.
            val credits = code.promoCode?.run {
                viewModel.creditsDataSource.fetchStream(this).getOrNull()
            }

            // The entered code is saved only on a data response, and it is saved before the
            // success status is published.
            viewModel.preferences.affiliationCode = affiliationCodeInput

            AffiliationStatus.SuccessState(
                promoCodeModel = code,
                creditsModel = credits,
            )
        }

        is HttpExchange.MessageExchange -> {
            AffiliationStatus.ErrorState(
                throwable = exchange.toNetworkThrowable()
            )
        }
    }
    viewModel.statusState.value = status
}
