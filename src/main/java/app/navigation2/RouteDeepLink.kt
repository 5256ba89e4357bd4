package app.navigation2

import androidx.navigation.NavDeepLinkDslBuilder

class RouteDeepLink(private val route: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        // The route is added as is, with no encoding, so it must already be valid in a URI.
        builder.uriPattern = "exampleapp://$route"
    }
}
