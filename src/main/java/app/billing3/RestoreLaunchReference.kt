package app.billing3

import android.app.Activity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Handles the event of a user initiating a subscription.
 * Delegates to the PaywallViewModel.
 * @param activity The Activity context.
 * @param productId The ID of the subscription product the user wants to subscribe to.
 */
class RestoreLaunchReference(
    private val host: PaywallViewModel,
) : Function2<Activity, String, Unit> {
    override fun invoke(
        activity: Activity,
        productId: String,
    ) {
        // Like the credits launcher, this returns immediately. BuySubscriptionAction runs in
        // viewModelScope and is cancelled with it.
        host.viewModelScope.launch {
            BuySubscriptionAction(
                viewModel = host,
                activity = activity,
                productId = productId,
            ).run()
        }
    }
}
