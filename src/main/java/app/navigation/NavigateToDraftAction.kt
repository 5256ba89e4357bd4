/*
 * No-argument callback that navigates to the OTP signature URL built from the route, obbeVioId and
 * draftId captured at construction; a null draftId is passed on.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateToDraftAction(
    private val navigator: NavController,
    private val route: Destination.CertificationDestination,
    private val obbeVioId: String,
    private val draftId: String?
) : Function0<Unit> {
    override fun invoke() {
        val url = Route.ObbeVioSettingsOtpSignature.otpSignatureUrl(
            this.route, this.obbeVioId, this.draftId
        )
        this.navigator.navigate(url)
    }
}
