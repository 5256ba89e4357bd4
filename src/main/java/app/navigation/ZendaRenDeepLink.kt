/*
 * Registers a deep link whose URI pattern is the route prefixed with the exampleapp scheme.
 */
package app.navigation

import androidx.navigation.NavDeepLinkDslBuilder

class ZendaRenDeepLink(private val route: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.uriPattern = "exampleapp://$route"
    }
}
