/*
 * Renders the purchase sheet. purchaseScreen gets a Hilt-provided PaywallViewModel, starts its
 * state update once, and collects uiState so that each new state recomposes the screen.
 * purchaseContent holds no state of its own. It takes that state, the navigation callbacks and the
 * two action references, and opens result dialogs when a ready state carries a successful credits
 * purchase or an activated subscription. titleAndSubtitle is a separate two-line heading.
 */
package app.billing3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.billing2.PurchaseResult
import app.billing4.PurchaseState
import app.navigation.NavigateToDetailAction
import app.navigation.NavigateToLinkAction
import app.navigation.NavigateUpReference5
import app.navigation.UriOpener
import app.ui.components2.showAlertDialog
import app.ui.components2.SecondaryButton
import app.ui.components2.SheetScaffold

@Composable
internal fun purchaseScreen(
    onNavigate: NavigateUpReference5,
    onNavigateWithPayload: NavigateToLinkAction,
    uriOpener: UriOpener,
    onNavigateWithPayloadAction: NavigateToDetailAction,
    viewModel: PaywallViewModel = hiltViewModel()
) {
    // The Unit key runs this block once when the screen enters composition, not on every
    // recomposition. It restarts only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { StateUpdateSuspendLambda(viewModel)() }

    // Reading .value here makes this composable recompose whenever uiState emits.
    val purchaseUiState = viewModel.uiState.collectAsState().value

    purchaseContent(
        onNavigate = onNavigate,
        onNavigateWithPayload = onNavigateWithPayload,
        viewState = purchaseUiState,
        uriOpener = uriOpener,
        onNavigateWithPayloadAction = onNavigateWithPayloadAction,
        onPurchaseCredits = PurchaseLaunchReference(viewModel),
        onSubscribe = RestoreLaunchReference(viewModel)
    )
}

@Composable
internal fun purchaseContent(
    onNavigate: NavigateUpReference5,
    onNavigateWithPayload: NavigateToLinkAction,
    viewState: PurchaseUiState,
    uriOpener: UriOpener,
    onNavigateWithPayloadAction: NavigateToDetailAction,
    onPurchaseCredits: PurchaseLaunchReference,
    onSubscribe: RestoreLaunchReference
) {
    // Dialogs appear only for ReadyState; any other state shows just the scaffold below.
    if (viewState is PurchaseUiState.ReadyState) {
        // The smart cast on the result is what lets the dialog text read credits.
        if (viewState.creditsPurchaseResult is PurchaseResult.Success) {
            showAlertDialog(
                onDismissRequest = ::EmptyUnitLambda,
                confirmButton = {
                    SecondaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.button_close),
                        onClick = onNavigate
                    )
                },
                icon = PaywallComposables.toolbarIconLambda,
                text = { Text(text = viewState.creditsPurchaseResult.credits.toString()) },
                title = PaywallComposables.titleLambda
            )
        }
        // This check is independent of the credits one, so both dialogs can be shown together.
        if (viewState.subscriptionPurchaseStatus is PurchaseState.Activated) {
            showAlertDialog(
                onDismissRequest = NoOpLambda,
                confirmButton = {
                    SecondaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.button_close),
                        onClick = onNavigate
                    )
                },
                icon = PaywallComposables.actionIconLambda,
                text = PaywallComposables.subtitleLambda,
                title = { CreditsBadgeContent(viewState)() }
            )
        }
    }

    // The scaffold is drawn in every state, under any dialog, and its close action also uses
    // onNavigate.
    SheetScaffold(
        onClose = onNavigate,
        content = { ScrollableLazyColumnScaffold(viewState, onPurchaseCredits, onSubscribe, uriOpener, onNavigateWithPayloadAction, onNavigateWithPayload)(it) }
    )
}

@Composable
public fun titleAndSubtitle(
    modifier: Modifier,
    title: String,
    subtitle: String
) {
    // The modifier parameter is applied to the column.
    Column(modifier = modifier) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = MaterialTheme.typography.headlineSmall
        )

        // Gap between the headline-sized title and the smaller, muted subtitle.
        Spacer(modifier = Modifier.height(4.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
