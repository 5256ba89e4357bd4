/*
 * Click handler that records a contact_us identify event for the Profile screen and then calls the
 * contact-us navigation.
 */
package app.backup

import analytics.Screen
import app.navigation.ProfileRouteNavigation

private class ContactUsClick(
    private val controller: ProfileViewModel,
    private val onContactUs: ProfileRouteNavigation
) : () -> Unit {
    override fun invoke() {
        controller.analytics.identify("contact_us", Screen.Profile)
        onContactUs()
    }
}
