/*
 * Renders the redeem screen for an entry, passing the optional promo code argument, a navigate-up
 * callback, and an error handler that shows a snackbar in a coroutine scope tied to this
 * composition.
 */
package app.navigation

import app.promo.RedeemScreen
import app.R
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

internal class PromoCodeScreenContent(
    private val navController: NavController, 
    private val repository: SnackbarHostState
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // stringResource must run during composition, so the text is resolved here and the error
        // handler receives only the plain string.
        val loadingMessage = stringResource(R.string.auth_sign_in_loading)
        // Cancelled when this content leaves composition, which also cancels a snackbar that is
        // still showing.
        val coroutineScope = rememberCoroutineScope()
        // Null when the route carries no promoCode argument.
        val promoCode = backStackEntry.arguments?.getString("promoCode")
        RedeemScreen(
            promoCode,
            NavigateUpReference6(navController),
            ShowErrorAndRetryLambda(coroutineScope, repository, loadingMessage)
        )
    }
}
