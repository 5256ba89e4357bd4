package app.navigation

import androidx.navigation.NavType
import androidx.navigation.NavArgumentBuilder as h_2

/**
 * Navigation argument that is not nullable and defaults to the wallet section slug.
 */
internal object SliderKt : (h_2) -> Unit {

    /**
     * Sets the same argument type as the other argument objects here, plus a fixed value.
     */
    override fun invoke(navArgument: h_2) {
        navArgument.type = NavType.StringType
        navArgument.nullable = false
        // Passes the Wallet slug, a value that matches a SubscribeSection entry.
        navArgument.defaultValue = Route.Subscribe.SubscribeSection.Wallet.slug
    }
}
