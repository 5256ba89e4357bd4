package app.navigation

import r3.m_2

/**
 * Navigates to the ObbeVio OTP signature settings screen.
 */
internal class ThirdFormNavigation(
    private val navigator: m_2,
    private val rootDestination: NavRoot.ObbeVioRoot,
    private val acquisitionId: String,
    private val userId: String?
) : () -> Unit {

    override fun invoke() {
        // Same arguments, in the same order, as the settings and video signature variants.
        val url = Route.ObbeVioSettingsOtpSignature.otpSignatureUrl(
            rootDestination,
            acquisitionId,
            userId
        )
        navigator.q(url)
    }
}
