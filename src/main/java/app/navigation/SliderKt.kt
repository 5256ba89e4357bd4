package app.navigation

import r3.Z_2
import r3.h_2

/**
 * Navigation argument that is not nullable and defaults to the wallet section slug.
 */
internal object SliderKt : (h_2) -> Unit {

    /**
     * Sets the same argument type as the other argument objects here, plus a fixed value.
     */
    override fun invoke(navArgument: h_2) {
        navArgument.a.a = Z_2.j
        navArgument.a.b = false
        // Passes the Wallet slug, a value that matches a SubscribeSection entry.
        navArgument.a(Route.Subscribe.SubscribeSection.Wallet.slug)
    }
}
