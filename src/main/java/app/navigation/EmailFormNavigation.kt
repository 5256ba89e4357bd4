/*
 * Builds the ObbeVio settings route from the root destination, the acquisition id and the optional
 * user id through Route.ObbeVioSettings.settingsUrl, and navigates to it on each call.
 */
package app.navigation

import androidx.navigation.NavController

/**
 * Navigates to the ObbeVio settings screen.
 */
internal class EmailFormNavigation(
    private val navigator: NavController,
    private val rootDestination: Destination.CertificationDestination,
    private val acquisitionId: String,
    private val userId: String?
) : () -> Unit {

    override fun invoke() {
        val url = Route.ObbeVioSettings.settingsUrl(
            rootDestination,
            acquisitionId,
            userId
        )
        navigator.navigate(url)
    }
}
