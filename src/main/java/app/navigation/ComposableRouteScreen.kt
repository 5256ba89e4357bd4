/*
 * Reads the "source" argument from the back-stack entry, matches it to a subscribe section, turns
 * that into a plan feature and shows HighlightedFeature for it. A click navigates up, and a result
 * shows a snackbar on the given SnackbarHostState through a coroutine scope bound to this
 * composition.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import app.highlight2.HighlightedFeature
import app.highlight2.PlanFeature
import kotlinx.coroutines.launch
import androidx.compose.material3.SnackbarHostState as k4_2
import androidx.navigation.NavBackStackEntry as j_2
import androidx.navigation.NavController as m_2

/**
 * Shows the highlighted plan feature picked from the "source" navigation argument.
 */
internal class ComposableRouteScreen(private val navigator: m_2, private val repository: k4_2) {

    @Composable
    operator fun invoke(backStackEntry: j_2) {
        // Message shown when the feature screen reports an error.
        val strings = stringResource(2131886775)

        // showSnackbar suspends, so it runs in this scope, which is cancelled when the screen
        // leaves the composition.
        val scope = rememberCoroutineScope()

        // Match the "source" argument against the subscribe sections.
        val entry = backStackEntry.arguments
        val param = entry?.getString("source")
        // An absent argument or an unknown slug gives null here. For example, no "source" leads to
        // CreditsPrice below.
        val section = Route.Subscribe.SubscribeSection.values().firstOrNull {
            it.slug == param
        }
        val feature = when (section) {
            Route.Subscribe.SubscribeSection.Archive -> PlanFeature.StorageSpace
            Route.Subscribe.SubscribeSection.Profile -> PlanFeature.Cloud
            Route.Subscribe.SubscribeSection.Wallet -> PlanFeature.CreditsPrice
            // An absent or unmatched source shows the same feature as Wallet.
            null -> PlanFeature.CreditsPrice
        }

        HighlightedFeature(
            highlightedFeature = feature,
            onClick = {
                navigator.navigateUp()
            },
            onResult = {
                scope.launch {
                    repository.showSnackbar(strings)
                }
            }
        )
    }
}
