/*
 * No-argument callback that navigates to the video signature URL built from the captured route,
 * obbeVioId and draftId; draftId may be null.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateToGroupAction(
    private val navigator: NavController,
    private val route: Destination.CertificationDestination,
    private val obbeVioId: String,
    private val draftId: String?
) : Function0<Unit> {
    override fun invoke() {
        val url =
            Route.ObbeVioSettingsVideoSignature.videoSignatureUrl(this.route, this.obbeVioId, this.draftId)
        this.navigator.navigate(url)
    }
}
