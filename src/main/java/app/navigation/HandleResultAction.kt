/*
 * Result callback that reads AppConfig.defaultOptions on every call to decide whether to open the
 * purchase URL built for the profile destination.
 */
package app.navigation

import android.content.Context
import androidx.navigation.NavController
import app.banner.BannerAction
import app.config.AppConfig

class HandleResultAction(
    private val dialogState: t.b_2,
    private val context: Context,
    private val navigator: NavController,
    private val route: Destination.ProfileDestination
) : Function1<String?, Unit> {
    override fun invoke(input: String?) {
        val defaultOptions: BannerAction = AppConfig.defaultOptions
        // LaterAction always navigates. DismissAction navigates only when input is neither null
        // nor empty. IgnoreAction, and any other option, does nothing.
        if (defaultOptions == BannerAction.LaterAction) {
            navigator.navigate(Route.Purchase.toUrl(route))
        } else if (defaultOptions == BannerAction.DismissAction) {
            if (input != null && input.length != 0) {
                navigator.navigate(Route.Purchase.toUrl(route))
            }
        } else if (defaultOptions == BannerAction.IgnoreAction) {
            // No action needed
        }
    }
}
