/*
 * Click handler that logs a share_credits click for the Profile screen and then runs the help-link
 * navigation callback.
 */
package app.backup

import analytics.Screen
import app.navigation.HelpLinkNavigation

private class ShareCreditsClick(
    private val controller: ProfileViewModel,
    private val onShareCredits: HelpLinkNavigation
) : () -> Unit {
    override fun invoke() {
        controller.analytics.logClick("share_credits", Screen.Profile)
        onShareCredits()
    }
}
