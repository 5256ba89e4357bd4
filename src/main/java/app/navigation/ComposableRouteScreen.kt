package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import highlight.HighlightedFeature
import app.highlight2.PlanFeature
import kotlinx.coroutines.launch
import N0.k4_2
import r3.j_2
import r3.m_2

/**
 * Shows the highlighted plan feature picked from the "source" navigation argument.
 */
internal class ComposableRouteScreen(private val navigator: m_2, private val repository: k4_2) {

    @Composable
    operator fun invoke(backStackEntry: j_2) {
        // Message shown when the feature screen reports an error.
        val strings = stringResource(2131886775)

        // The scope is tied to this composition, so a pending error report is cancelled when the
        // screen leaves it.
        val scope = rememberCoroutineScope()

        // Match the "source" argument against the subscribe sections.
        val entry = backStackEntry.a()
        val param = entry?.getString("source")
        val section = Route.Subscribe.SubscribeSection.values().firstOrNull {
            it.slug == param
        }
        // An absent or unknown source shows CreditsPrice, the same as Wallet.
        val feature = when (section) {
            Route.Subscribe.SubscribeSection.Archive -> PlanFeature.StorageSpace
            Route.Subscribe.SubscribeSection.Profile -> PlanFeature.Cloud
            Route.Subscribe.SubscribeSection.Wallet -> PlanFeature.CreditsPrice
            null -> PlanFeature.CreditsPrice
        }

        HighlightedFeature(
            feature = feature,
            onNavigateBack = {
                navigator.r()
            },
            onError = {
                scope.launch {
                    // The message is resolved during composition because stringResource is
                    // composable and cannot be called inside the coroutine.
                    repository.b(strings)
                }
            }
        )
    }
}
