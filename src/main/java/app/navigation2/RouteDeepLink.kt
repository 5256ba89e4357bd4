package app.navigation2

class RouteDeepLink(private val route: String) : (r3.L_2) -> Unit {
    override fun invoke(builder: r3.L_2) {
        // The route is added as is, with no encoding, so it must already be valid in a URI.
        builder.b = "exampleapp://$route"
    }
}
