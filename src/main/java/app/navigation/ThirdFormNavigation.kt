/*
 * Builds the ObbeVio OTP-signature settings route from the root destination, the acquisition id
 * and the optional user id through Route.ObbeVioSettingsOtpSignature.otpSignatureUrl, and
 * navigates there on each call.
 */
package app.navigation

import androidx.navigation.NavController

/**
 * Navigates to the ObbeVio OTP signature settings screen.
 */
class ThirdFormNavigation(
    private val navigator: NavController,
    private val rootDestination: Destination.CertificationDestination,
    private val acquisitionId: String,
    private val userId: String?
) : () -> Unit {

    override fun invoke() {
        val url = Route.ObbeVioSettingsOtpSignature.otpSignatureUrl(
            rootDestination,
            acquisitionId,
            userId
        )
        navigator.navigate(url)
    }
}
