/*
 * Builds the ObbeVio video-signature settings route from the root destination, the acquisition id
 * and the optional user id through Route.ObbeVioSettingsVideoSignature.videoSignatureUrl, and
 * navigates there each time it is invoked.
 */
package app.navigation

import androidx.navigation.NavController

/**
 * Navigates to the ObbeVio video signature settings screen.
 */
class SecondaryFormNavigation(
    private val navigator: NavController,
    private val rootDestination: Destination.CertificationDestination,
    private val acquisitionId: String,
    private val userId: String?
) : () -> Unit {

    override fun invoke() {
        val url = Route.ObbeVioSettingsVideoSignature.videoSignatureUrl(
            rootDestination,
            acquisitionId,
            userId
        )
        navigator.navigate(url)
    }
}
