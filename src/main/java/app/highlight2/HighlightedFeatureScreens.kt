/*
 * Builds the screen that sells a highlighted plan feature. HighlightedFeature gets a view model
 * from the current ViewModelStoreOwner, collects its state flow and passes each new state down to
 * FeatureContent. FeatureContent keeps a local purchasing flag, clears it once the purchase status
 * is finished, and hands everything to PurchaseScreenContent inside a Scaffold. Status changes
 * also go out through onResult. FeatureDetails and SectionHeader are static layout pieces built
 * from resources.
 */
package app.highlight2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.billing4.isFinished
import app.navigation.NavigateUpAdapter
import app.navigation.ResendOnErrorHandler
import app.ui.resolution.LocalScreenResolution
import app.util2.findActivity

@Composable
fun HighlightedFeature(
    highlightedFeature: PlanFeature,
    onClick: NavigateUpAdapter,
    onResult: ResendOnErrorHandler
) {
    // checkNotNull throws IllegalStateException with this message when no owner is provided, so
    // this composable only works under a ViewModelStoreOwner.
    val owner =
        checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    // Scoping to the owner returns the same view model instance on every recomposition, so its
    // state and the purchase in flight outlive this composable's recompositions.
    val viewModel: SubscriptionPurchaseViewModel = hiltViewModel(owner)
    val stateFlow = viewModel.state

    // Each value the flow emits updates this State and recomposes the readers below.
    val viewStateHolder = stateFlow.collectAsState()

    val activity = LocalContext.current.findActivity()

    // Reports every change of the purchase status
    LaunchedEffect(viewStateHolder.value.purchaseStatus) {
        // Reads the status current when the effect starts; the key makes it run on first
        // composition and again each time the status differs from the previous one.
        onResult.onPurchaseStatusChanged(viewStateHolder.value.purchaseStatus)
    }

    // Fresh handler objects are built on each recomposition, each wrapping the same view model.
    FeatureContent(
        viewStateHolder.value,
        highlightedFeature,
        ItemClickHandler(viewModel),
        PurchaseLaunchAction(activity, viewModel, viewStateHolder),
        onClick
    )
}

@Composable
fun FeatureContent(
    viewState: SubscriptionPurchaseViewState,
    highlightedFeature: PlanFeature,
    itemClickHandler: ItemClickHandler,
    purchaseLaunchAction: PurchaseLaunchAction,
    onClick: NavigateUpAdapter
) {
    // Remembered so the flag survives recomposition; it starts false, and this composable only
    // ever resets it, while PurchaseScreenContent gets the same state object.
    val purchasingState = remember { mutableStateOf(false) }
    // Keyed on the status, so the check reruns only when the status changes, clearing the flag
    // once a purchase ends in a finished status.
    LaunchedEffect(viewState.purchaseStatus) {
        if (viewState.purchaseStatus.isFinished) {
            purchasingState.value = false
        }
    }
    // The Scaffold's padding goes to the content so it is laid out clear of the Scaffold's insets.
    Scaffold { padding ->
        PurchaseScreenContent(
            onClick,
            viewState,
            highlightedFeature,
            itemClickHandler,
            purchaseLaunchAction,
            purchasingState
        ).content(padding)
    }
}

// Three rows, each pairing an illustration with a title and description lines
@Composable
fun FeatureDetails(modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(48.dp)
    ) {
        // Rows alternate the picture side: left, right, then left again.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Clipping comes before background and paint, so the fill and the cropped picture both
            // take the 8dp rounded corners; Crop scales the picture to cover the whole 106 by 143
            // box.
            Box(
                modifier = Modifier
                    .width(106.dp)
                    .height(143.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .paint(painterResource(2131231398), contentScale = ContentScale.Crop)
            )
            // As the only weighted child, this column takes all the width left after the 106dp
            // picture and the 16dp gap.
            Column(
                modifier = Modifier.weight(2f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(text = stringResource(2131887077), style = MaterialTheme.typography.headlineSmall)
                // Adds 6dp on top of the 2dp column spacing between the title and the first line.
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = stringResource(2131887074), style = MaterialTheme.typography.bodyMedium)
                Text(text = stringResource(2131887075), style = MaterialTheme.typography.bodyMedium)
                Text(text = stringResource(2131887076), style = MaterialTheme.typography.bodyMedium)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Column(
                modifier = Modifier.weight(2f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(text = stringResource(2131887069), style = MaterialTheme.typography.headlineSmall)
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = stringResource(2131887066), style = MaterialTheme.typography.bodyMedium)
                Text(text = stringResource(2131887067), style = MaterialTheme.typography.bodyMedium)
                Text(text = stringResource(2131887068), style = MaterialTheme.typography.bodyMedium)
            }
            Box(
                modifier = Modifier
                    .width(106.dp)
                    .height(143.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.primary)
                    .paint(painterResource(2131231392), contentScale = ContentScale.Crop)
            )
        }
        // This last row shows two description lines where the rows above show three.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Box(
                modifier = Modifier
                    .width(106.dp)
                    .height(143.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .paint(painterResource(2131231393), contentScale = ContentScale.Crop)
            )
            Column(
                modifier = Modifier.weight(2f),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(text = stringResource(2131887072), style = MaterialTheme.typography.headlineSmall)
                Spacer(modifier = Modifier.height(6.dp))
                Text(text = stringResource(2131887070), style = MaterialTheme.typography.bodyMedium)
                Text(text = stringResource(2131887071), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

@Composable
fun SectionHeader(modifier: Modifier, text: String) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A null contentDescription leaves the icon out of accessibility, so the text beside it
        // carries the meaning.
        Icon(
            painter = painterResource(2131231241),
            contentDescription = null,
            tint = LocalScreenResolution.current.success
        )
        Text(text = text, style = MaterialTheme.typography.titleSmall)
    }
}
