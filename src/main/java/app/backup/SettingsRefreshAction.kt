/*
 * Suspend block that logs a Profile screen view through the view model's analytics each time it
 * runs.
 */
package app.backup

import Qh.K_2
import analytics.Screen

private class SettingsRefreshAction(
    private val controller: ProfileViewModel
) : suspend K_2.() -> Unit {
    override suspend fun invoke(scope: K_2) {
        controller.analytics.logScreen(Screen.Profile)
    }
}
