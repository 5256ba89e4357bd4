/*
 * Builds the paywall's scrolling list from a PurchaseUiState. A loading state shows a single
 * progress item. A ready state shows a header and one price card per credit product, then a
 * professional-contact item and a redeem-code button. Clicking a card passes the product id and
 * details to the purchase launcher through buySubscription. Cards are disabled while either a
 * credits purchase or a subscription purchase is processing, and the card whose product is being
 * bought shows a divider.
 */
package app.billing3

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.billing2.PurchaseResult
import app.R
import app.billing4.PurchaseState
import app.navigation.NavigateToDetailAction
import app.navigation.NavigateToLinkAction
import app.navigation.UriOpener
import app.ui.components2.ScrollableLazyColumn
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.MaterialTheme

/**
 * Creates a vertically scrollable lazy column for the paywall UI.
 * @param state The current state of the paywall.
 * @param buyCredits The action to initiate a credit purchase.
 * @param subscribe The action to initiate a subscription purchase.
 * @param contactProfessional The action to contact a professional.
 * @param navigateToContactDetails The action to navigate to the contact details screen.
 * @param navigateToRedeemCode The action to navigate to the redeem code screen.
 */
internal class ScrollableLazyColumnScaffold(
    private val state: PurchaseUiState,
    private val buyCredits: PurchaseLaunchReference,
    private val subscribe: RestoreLaunchReference,
    private val contactProfessional: UriOpener,
    private val navigateToContactDetails: NavigateToDetailAction,
    private val navigateToRedeemCode: NavigateToLinkAction,
) {
    /**
     * @param padding The padding from the parent scaffold.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The context is read once during composition, and every card's click handler built below
        // uses it.
        val context: Context = LocalContext.current
        // The list has 16dp around its content and 12dp between items, and items are centred
        // horizontally.
        val contentPadding = PaddingValues(16.dp)
        val arrangement = Arrangement.spacedBy(12.dp)
        val alignment = Alignment.CenterHorizontally
        // Use ScrollableLazyColumn as the container for the subscreen elements
        ScrollableLazyColumn(
            modifier = Modifier
                .padding(padding)
                .fillMaxWidth(),
            contentPadding = contentPadding,
            verticalArrangement = arrangement,
            horizontalAlignment = alignment,
        ) {
            // Handle loading and ready states of the purchase UI
            when (state) {
                // While loading, only the progress item is emitted; no purchase cards, contact
                // item or redeem item appear.
                PurchaseUiState.LoadingState -> {
                    item(content = PaywallComposables.progressItemLambda)
                }
                is PurchaseUiState.ReadyState -> {
                    // Disable purchase buttons if a purchase is already in-flight.
                    val canPurchase =
                        state.creditsPurchaseResult !is PurchaseResult.Processing &&
                            state.subscriptionPurchaseStatus !is PurchaseState.Processing
                    // With no credit products, the header and cards are skipped, but the contact
                    // and redeem items are still shown.
                    if (state.creditsProductDetails.isNotEmpty()) {
                        // The header is keyed, placed before the cards and given the whole ready
                        // state.
                        item(key = "_header") { ActiveStatusItem(state = state) }
                        // Turning the entries into pairs keyed by product id gives each card a
                        // stable key. Map keys are unique, so card keys are too, but a product id
                        // must not equal a fixed key such as _header.
                        val productItems = state.creditsProductDetails.entries.map { it.toPair() }
                        // details.first is the count used for the plural text and details.second
                        // is the price shown. A card shows its divider only when the processing
                        // credits result lists this product id.
                        items(productItems, key = { it.first }) { (productId, details) ->
                            val isPurchaseInProgress =
                                state.creditsPurchaseResult is PurchaseResult.Processing &&
                                    state.creditsPurchaseResult.productIds.contains(productId)
                            val annotatedString =
                                buildAnnotatedString {
                                    // The count is passed both as the plural quantity and as the
                                    // format argument, so the chosen plural form matches the
                                    // number shown.
                                    val priceString =
                                        pluralStringResource(
                                            R.plurals.add_credits,
                                            details.first,
                                            details.first,
                                        )
                                    append(priceString)
                                    // Find the count within the full string
                                    val startIndex = priceString.indexOf(details.first.toString())
                                    // Only the count digits are restyled. For a count of 50 and a
                                    // text such as "Add 50 credits", indexOf gives 4, and the
                                    // style covers 4 up to 6, the length of "50".
                                    addStyle(
                                        SpanStyle(
                                            fontSize = MaterialTheme.typography.labelLarge.fontSize,
                                        ),
                                        startIndex,
                                        startIndex + details.first.toString().length,
                                    )
                                }
                            // Render a clickable card for each product
                            priceCard(
                                modifier = Modifier.fillMaxWidth(),
                                enabled = canPurchase,
                                showDivider = isPurchaseInProgress,
                                description = annotatedString,
                                header = stringResource(R.string._add),
                                price = details.second,
                                icon = painterResource(R.drawable.credit_coins),
                                iconTint = Color.Unspecified,
                                onClick =
                                    buySubscription(
                                        action = buyCredits,
                                        context = context,
                                        key = productId,
                                        info = details,
                                    ),
                            )
                        }
                    }
                    // This item is shown in every ready state, whether or not products exist, and
                    // its fixed key differs from the header key.
                    item(key = "_professional_contact") {
                        ContentItem(
                            onContactProfessional = contactProfessional,
                            onNavigateToContactDetails = navigateToContactDetails,
                            state = state,
                        )
                    }
                    // The redeem button is always the last item in a ready list.
                    item(key = "_redeem") {
                        ActionButtonItem(
                            onNavigateToRedeemCode = navigateToRedeemCode,
                        )
                    }
                }
            }
        }
    }
}
