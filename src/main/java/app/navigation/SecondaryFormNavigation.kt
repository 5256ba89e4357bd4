package app.navigation

import r3.m_2

/**
 * Navigates to the ObbeVio video signature settings screen.
 */
internal class SecondaryFormNavigation(
    private val navigator: m_2,
    private val rootDestination: NavRoot.ObbeVioRoot,
    private val acquisitionId: String,
    private val userId: String?
) : () -> Unit {

    override fun invoke() {
        // Unlike the report and signature paths, this URL is built in Route, so change it there.
        val url = Route.ObbeVioSettingsVideoSignature.videoSignatureUrl(
            rootDestination,
            acquisitionId,
            userId
        )
        navigator.q(url)
    }
}
