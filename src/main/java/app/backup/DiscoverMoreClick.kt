/*
 * Click handler that takes a URL. It logs a discover_more click on the Profile screen and then
 * passes the same URL to the open handler.
 */
package app.backup

import analytics.Screen
import app.navigation.UriOpenHandler

private class DiscoverMoreClick(
    private val controller: ProfileViewModel,
    private val onDiscoverMore: UriOpenHandler
) : (String) -> Unit {
    override fun invoke(url: String) {
        controller.analytics.logClick("discover_more", Screen.Profile)
        onDiscoverMore(url)
    }
}
