package app.navigation

import r3.m_2

/**
 * Navigates to the ObbeVio settings screen.
 */
internal class EmailFormNavigation(
    private val navigator: m_2,
    private val rootDestination: NavRoot.ObbeVioRoot,
    private val acquisitionId: String,
    private val userId: String?
) : () -> Unit {

    override fun invoke() {
        // The URL shape, including how a null userId is handled, is decided by settingsUrl.
        val url = Route.ObbeVioSettings.settingsUrl(
            rootDestination,
            acquisitionId,
            userId
        )
        navigator.q(url)
    }
}
