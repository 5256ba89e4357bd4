package app.navigation

import androidx.navigation.NavController
import app.link.LinkConfig
import app.navigation.Subscribe

class WalletSlugNavigation(
    val walletArgs: LinkConfig,
    val navController: NavController,
) :()->Unit{
    override fun invoke() {
        // Assumes toUrl returns no query string, because source is appended after a plain "?".
        navController.navigate(
            Subscribe.instance.toUrl(walletArgs) + "?source=" + Subscribe.SubscribeSection.Wallet.slug
        )
    }
}
