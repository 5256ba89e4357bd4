/*
 * Click handler that logs a settings click for the Profile screen and then runs the given
 * navigation callback.
 */
package app.backup

import analytics.Screen
import app.navigation.SupportLinkNavigation

private class SettingsClickAnalytics(
    private val controller: ProfileViewModel,
    private val onClick: SupportLinkNavigation
) : () -> Unit {
    override fun invoke() {
        controller.analytics.logClick("settings", Screen.Profile)
        onClick()
    }
}
