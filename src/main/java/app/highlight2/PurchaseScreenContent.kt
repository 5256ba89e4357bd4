/*
 * Builds the body of a purchase screen as a composable lambda that a caller passes the content
 * padding to. A transparent top bar with a back button sits above two background images and a
 * scrollable column. The images and the column share one scroll state, and the images move up at
 * different rates as the column scrolls. The column either offers plans and purchase options or,
 * for a user who is already subscribed, shows a short notice. The caller owns expandedState: while
 * it is true a confirm dialog is composed, and either of the dialog's callbacks clears it and
 * navigates up.
 */
package app.highlight2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.billing4.PurchaseOption
import app.billing4.PurchaseState
import app.billing4.showConfirmDialog
import app.navigation.NavigateUpAdapter
import app.util2.pluralString
import app.R
import kotlinx.coroutines.launch

/**
 * Everything shown comes from constructor values, so each instance only renders the state it was
 * built with; textStyles is the click action given to both purchase options.
 */
@OptIn(ExperimentalMaterial3Api::class)
class PurchaseScreenContent(
    val navigator: NavigateUpAdapter,
    val uiState: SubscriptionPurchaseViewState,
    val priceType: PlanFeature,
    val actions: ItemClickHandler,
    val textStyles: PurchaseLaunchAction,
    val expandedState: MutableState<Boolean>
) {
    /**
     * The PaddingValues parameter fits a Scaffold content slot; the padding is applied to the
     * column's viewport, not to the background images.
     */
    val content: @Composable (PaddingValues) -> Unit = { contentPadding ->
        Box {
            // A Box draws later children on top, so zIndex(1f) keeps the bar and its back button
            // above the images and column; the transparent container lets the header image show
            // through.
            TopAppBar(
                title = {},
                modifier = Modifier.zIndex(1.0f),
                navigationIcon = {
                    IconButton(onClick = { navigator.navigateUp() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
            )
            // Remembered across recompositions and shared by both images, the column and the
            // scroll-to-top button.
            val scrollState = rememberScrollState()
            // Moves up at half the scroll distance: a scroll of 200 px shifts this image up by 100
            // px. The value is read inside graphicsLayer, so scrolling changes only the layer and
            // does not recompose.
            Image(
                painter = painterResource(R.drawable.paywall_formatted),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer { translationY = -scrollState.value / 2f },
                contentScale = ContentScale.FillBounds
            )
            // Starts 490.dp down and moves up by the full scroll distance: a scroll of 200 px
            // shifts it up by 200 px, so it keeps pace with the column's content.
            Image(
                painter = painterResource(2131231077),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 490.dp)
                    .fillMaxWidth()
                    .graphicsLayer { translationY = -scrollState.value.toFloat() },
                contentScale = ContentScale.FillBounds
            )
            // The order of modifiers matters: contentPadding comes before verticalScroll and so
            // insets the viewport, while the 16.dp comes after it and scrolls with the content.
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .verticalScroll(scrollState)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // if expanded state is true
                if (expandedState.value) {
                    // Composed only while expandedState is true.
                    showConfirmDialog(
                        Modifier,
                        {
                            // Setting the flag back to false takes the dialog out of the next
                            // composition before the screen navigates up. The second callback does
                            // the same.
                            expandedState.value = false
                            navigator.navigateUp()
                        },
                        {
                            expandedState.value = false
                            navigator.navigateUp()
                        }
                    )
                }

                Image(
                    painter = painterResource(2131231367),
                    contentDescription = null,
                    modifier = Modifier
                        .size(60.dp)
                        .padding(8.dp)
                )
                // These values are read once per composition, and the two purchase sections below
                // use the same values.
                val isSubscribed = uiState.userIsSubscribed
                val purchaseState = uiState.purchaseStatus
                val offerId = uiState.selectedOfferId
                val currentProduct = uiState.selectedSubscriptionProduct
                if (!isSubscribed) {
                    val infoText = stringResource(R.string.paywall_info_text)
                    Text(
                        text = infoText,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    // Because this when is an expression with no else, it must cover every
                    // PlanFeature value. Adding a new value will not compile until it has a title
                    // here.
                    val priceTitle = when (priceType) {
                        PlanFeature.CreditsPrice -> stringResource(R.string.title_credit_price)
                        PlanFeature.StorageSpace -> stringResource(R.string.title_storage_space)
                        PlanFeature.Cloud -> stringResource(R.string.title_cloud_storage)
                    }

                    Text(
                        text = priceTitle,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    // The credits header appears only when a product is selected, and the plural
                    // form follows that product's credit count.
                    currentProduct?.let {
                        val m = Modifier
                            .fillMaxWidth()
                            .padding(top = 32.dp)
                            .padding(horizontal = 32.dp)
                        val credits = it.credits
                        SectionHeader(
                            modifier = m,
                            text = pluralString(
                                R.plurals.detail_credits_per_dollar,
                                credits,
                                credits
                            )
                        )
                    }
                    // The plan list is shown only when the product list is non-null, and the
                    // currently selected product is passed along with it.
                    if (uiState.subscriptionProducts != null) {
                        val m2 = Modifier.padding(horizontal = 16.dp)
                        SubscriptionScreen(
                            modifier = m2,
                            productDetailsList = uiState.subscriptionProducts,
                            credits = uiState.selectedSubscriptionProduct,
                            handler = actions
                        )
                    }
                    // Both plan headers are shown to every user who is not subscribed, whether or
                    // not a product is selected.
                    SectionHeader(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp)
                            .padding(horizontal = 32.dp),
                        text = stringResource(R.string.last_converted_payment_plan_credit)
                    )
                    SectionHeader(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                        text = stringResource(R.string.last_converted_payment_plan)
                    )

                    // Both the product and the offer id must be non-null. Because currentProduct
                    // is a local val, it is smart-cast here. The option is marked selected while
                    // the purchase state is Processing, and the offer id is shown as its price
                    // label.
                    if (currentProduct != null && offerId != null) {
                        PurchaseOption(
                            credits = currentProduct.credits,
                            modifier = Modifier.padding(top = 32.dp, bottom = 48.dp),
                            formattedPriceLabel = offerId,
                            onClick = textStyles,
                            selected = purchaseState is PurchaseState.Processing
                        )
                    }
                } else {
                    Text(
                        text = stringResource(R.string.already_subscribed_info),
                        style = MaterialTheme.typography.headlineMedium
                    )
                }
                // The separator is shown for subscribed and non-subscribed users alike.
                SectionSeparator(Modifier.padding(top = 24.dp))
                // This checks the same subscription flag as the first branch, so this second
                // purchase section appears only for users who are not subscribed.
                if (!uiState.userIsSubscribed) {
                    Text(
                        text = stringResource(2131887078),
                        modifier = Modifier.padding(top = 48.dp),
                        style = MaterialTheme.typography.headlineMedium
                    )
                    // Uses the same null guards and the same Processing check as the first option,
                    // with only the padding changed.
                    if (currentProduct != null && offerId != null) {
                        PurchaseOption(
                            credits = currentProduct.credits,
                            modifier = Modifier.padding(vertical = 16.dp),
                            formattedPriceLabel = offerId,
                            onClick = textStyles,
                            selected = purchaseState is PurchaseState.Processing
                        )
                    }
                }

                // animateScrollTo is a suspend function, so the click launches it in a scope tied
                // to this composition. Scrolling back to 0 also resets both image translations to
                // 0.
                val coroutineScope = rememberCoroutineScope()
                Button(
                    onClick = { coroutineScope.launch { scrollState.animateScrollTo(0) } },
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
                }
            }
        }
    }
}
