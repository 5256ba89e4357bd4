/*
 * Composable lambda that renders the screen content by passing its seven callbacks directly to
 * ScreenContent. It holds no state of its own. Each click on the screen reaches the caller through
 * the matching callback that this lambda was built with.
 */
package app.backup

import androidx.compose.runtime.Composable
import app.navigation.HelpLinkNavigation
import app.navigation.ProfileNavigation
import app.navigation.ProfileRouteNavigation
import app.navigation.ShareRequestHandler
import app.navigation.SupportLinkNavigation
import app.navigation.UriOpenHandler
import app.navigation.UserIdNavigation

private class SettingsScreenContent(
    private val onPrivacyClick: UserIdNavigation,
    private val onNotificationsClick: ProfileNavigation,
    private val onContactUsClick: ProfileRouteNavigation,
    private val onLogoutClick: ShareRequestHandler,
    private val onShareCreditsClick: SupportLinkNavigation,
    private val onRedeemClick: HelpLinkNavigation,
    private val onDiscoverMoreClick: UriOpenHandler
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are positional, so this order has to follow ScreenContent's parameter
        // order, or clicks reach the wrong callback.
        ScreenContent(
            onPrivacyClick,
            onNotificationsClick,
            onContactUsClick,
            onLogoutClick,
            onShareCreditsClick,
            onRedeemClick,
            onDiscoverMoreClick
        )
    }
}
