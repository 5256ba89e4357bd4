/*
 * Backs the promo code screen by merging the credit balance, a refresh flag and the latest
 * redemption status into one eagerly started StateFlow. Each credits emission clears the refresh
 * flag, and refresh() sets it again. While the flag is true, the balance is reported as Empty.
 * Redeeming and refreshing are each handed to a short-lived callable object that launches on
 * viewModelScope.
 */
package app.promo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.InteractionSettings
import app.repository.RemoteDataSource
import app.net.result.getOrNull
import app.state2.Outcome
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class RedeemPromoCodeViewModel(val creditsDataSource: RemoteDataSource, val userRepository: InteractionSettings) : ViewModel() {
    
    /**
     * This starts true, so the balance stays hidden until the credits flow first emits.
     */
    val refreshingUser: MutableStateFlow<Boolean> = MutableStateFlow(true)
    
    val redeemStatus: MutableStateFlow<RedeemStatus>
    val state: StateFlow<RedeemPromoCodeViewState>

    init {
        val credits = creditsDataSource.flowFor(false).map { it.getOrNull() }
        
        // While a refresh is running no user is reported
        val combined = refreshingUser.combine(credits.onEach {
            // Each new credits value ends a pending refresh.
            refreshingUser.value = false
        }) { refreshing, user ->
            refreshing to if (refreshing) {
                null
            } else {
                user
            }
        }
        redeemStatus = MutableStateFlow<RedeemStatus>(RedeemStatus.Idle)
        // A non-null user becomes Data holding its available credits. A null user, or one hidden
        // by a refresh, becomes Empty.
        state = combined.combine(redeemStatus) { pair, status ->
            RedeemPromoCodeViewState(pair.second?.let {
                Outcome.Data(it.available)
            } ?: Outcome.Empty, pair.first, status)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, RedeemPromoCodeViewState.DEFAULT)
    }

    fun redeemPromoCode(promoCode: String) = RedeemPromoCodeReference(this)(promoCode)

    /**
     * Creates a new RefreshUserReference per call and invokes it at once.
     */
    fun refresh() = RefreshUserReference(this)()
}
