/*
 * Runs one promo code redemption on the view model's scope. It marks the attempt in the user
 * repository, then publishes Loading, and finally Success or Error through the view model's
 * redeemStatus flow.
 */
package app.promo

import androidx.lifecycle.viewModelScope
import app.net.result.HttpExchange
import app.net.result.toNetworkThrowable
import kotlinx.coroutines.launch

class RedeemPromoCodeReference(private val viewModel: RedeemPromoCodeViewModel) : (String) -> Unit {
    override fun invoke(promoCode: String) {
        viewModel.viewModelScope.launch {
            // This is set before the request, so the attempt is recorded even when the fetch
            // fails.
            viewModel.userRepository.hasRedeemedPromoCode = true
            viewModel.redeemStatus.value = RedeemStatus.Loading
            val result = viewModel.creditsDataSource.fetchStream(promoCode)
            when (result) {
                is HttpExchange.DataExchange -> {
                    val data = result.data
                    viewModel.redeemStatus.value = RedeemStatus.Success(data.promoCode, data.creditsAmount)
                }
                is HttpExchange.MessageExchange -> {
                    // A message response becomes an Error that carries its converted network
                    // throwable.
                    viewModel.redeemStatus.value = RedeemStatus.Error(result.toNetworkThrowable())
                }
            }
        }
    }
}
