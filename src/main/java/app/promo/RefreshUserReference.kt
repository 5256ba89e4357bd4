/*
 * Starts a user refresh on the view model's scope. It raises refreshingUser, which hides the
 * balance, and then asks the data source to reload.
 */
package app.promo

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RefreshUserReference(private val viewModel: RedeemPromoCodeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.refreshingUser.value = true
            viewModel.creditsDataSource.loadSettings()
        }
    }
}
