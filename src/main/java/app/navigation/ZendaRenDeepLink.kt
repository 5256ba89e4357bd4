package app.navigation

import r3.NavDeepLinkDslBuilder

class ZendaRenDeepLink(private val route: String) : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.uriPattern = "exampleapp://$route"
    }
}
