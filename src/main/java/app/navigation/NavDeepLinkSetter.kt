/*
 * Sets a deep link builder's uriPattern to the given string when passed to navDeepLink.
 */
package app.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal class NavDeepLinkSetter(
    private val uriPattern: String
) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(deepLink: NavDeepLinkDslBuilder) {
        deepLink.uriPattern = uriPattern
    }
}
