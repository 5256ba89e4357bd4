/*
 * Opens the subscribe route for a profile destination, adding a source query parameter set to the
 * Wallet section's slug.
 */
package app.navigation

import androidx.navigation.NavController

class WalletSlugNavigation(
    val walletArgs: Destination.ProfileDestination,
    val navController: NavController,
) :()->Unit{
    override fun invoke() {
        navController.navigate(
            Route.Subscribe.toUrl(walletArgs) + "?source=" + Route.Subscribe.SubscribeSection.Wallet.slug
        )
    }
}
