/*
 * Shows the wallet screen: the current credits count, the subscription status or a way to
 * subscribe, and entries for buying, transferring and redeeming credits. PurchaseScreen obtains
 * WalletScreenViewModel and BillingViewModel through Hilt and collects their state. It passes that
 * state to PurchaseContent along with lambdas that read the state only when they are clicked.
 * PurchaseContent is stateless apart from a remembered flag that controls the confirmation dialog.
 * It builds the layout from CreditsBadge, SubscriptionCard and ActionRow entries, and shows the
 * card and the plans row only under complementary conditions.
 */
package app.credits.ui

import app.ui.components2.IconChip as ActionRow
import app.ui.components2.SheetScaffold as AppScaffold
import app.ui.resolution.LocalScreenResolution as LocalAppColors
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.affiliation.AffiliationViewModel as BillingViewModel
import app.util2.findActivity
import androidx.compose.ui.res.pluralStringResource as quantityStringResource
import app.billing4.showConfirmDialog as ConfirmDialog
import app.billing4.PurchaseState

/**
 * The wallet's credits: the credits icon (its filled form while subscribed) and label, then the count, which
 * springs to each new value, or a spinner while it is not known (CreditsBadgeWrapper, CreditsBadgeContent and
 * IntSpecProvider, transcribed).
 */
@Composable
fun CreditsBadge(modifier: Modifier, creditsCount: Int?, showIcon: Boolean) {
    // The caller's modifier goes on the outer Box, so the Surface's own 16dp padding always stays
    // inside whatever size or placement the caller sets.
    Box(modifier) {
        // A percent shape scales the corners with the badge: each corner radius is 4% of the
        // Surface's shorter side.
        Surface(
            modifier = Modifier.padding(16.dp),
            shape = RoundedCornerShape(percent = 4),
            color = MaterialTheme.colorScheme.surface,
        ) {
            Row(
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // showIcon only picks which of two drawables is drawn. The null content
                // description keeps the image from being read out separately from the label.
                Image(painterResource(if (showIcon) 2131231256 else 2131231257), null, Modifier.size(20.dp))
                Text(stringResource(2131887408), style = MaterialTheme.typography.titleSmall)
                // The weighted spacer takes all leftover width, which pushes the count or spinner
                // to the far end of the row.
                Spacer(Modifier.weight(1f))
                // Null means the count is not known yet, so a spinner is shown. Zero is a known
                // value and is displayed as "0".
                if (creditsCount == null) {
                    // The spinner is sized to the button icon size so the row's height stays close
                    // to what it is when the count is shown.
                    CircularProgressIndicator(Modifier.size(ButtonDefaults.IconSize))
                } else {
                    // The transition targets the latest count. When the count changes
                    // mid-animation, the new animation continues from the value currently shown
                    // rather than jumping.
                    val transition = updateTransition(creditsCount, label = "creditsCount")
                    // In spring(dampingRatio 1.5, stiffness 1500, visibilityThreshold 1), a ratio
                    // above 1 is overdamped. Going from 10 to 25, the text therefore climbs
                    // through whole numbers and settles on 25 without overshooting or bouncing
                    // back.
                    val animated by transition.animateInt(transitionSpec = { spring(1.5f, 1500f, 1) }) { it }
                    Text(animated.toString(), style = MaterialTheme.typography.headlineMedium)
                }
            }
        }
    }
}

/**
 * Subscription offer card: a title stating how many credits the plan gives, a close button, a
 * subscribe button labelled with the price, and a button for all plans. Clicks are passed straight
 * to the caller's callbacks.
 */
@Composable
fun SubscriptionCard(
    modifier: Modifier,
    isEnabled: Boolean,
    onDismissClick: () -> Unit,
    subscriptionFormattedPrice: String,
    credits: Int,
    onSubscribeClick: () -> Unit,
    onShowAllPlansClick: () -> Unit,
    isLoading: Boolean,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        color = MaterialTheme.colorScheme.secondaryContainer,
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // credits is passed twice: once to choose the plural form, and once as the format
                // argument shown in the text.
                Text(
                    text = quantityStringResource(2131755023, credits, credits),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall,
                )
                // Dismissal stays available even while the card is disabled or loading.
                IconButton(onClick = onDismissClick) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
            // Subscribe needs both flags. With isEnabled true and isLoading true, this button is
            // disabled while the plans button below stays enabled.
            Button(
                onClick = onSubscribeClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = isEnabled && !isLoading,
            ) {
                Text(subscriptionFormattedPrice)
            }
            TextButton(
                onClick = onShowAllPlansClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = isEnabled,
            ) {
                Text(stringResource(2131887414))
            }
        }
    }
}

/**
 * Entry point of the screen. It connects the view models to PurchaseContent and maps a
 * subscription activation onto the onSubscribe navigation callback.
 */
@Composable
fun PurchaseScreen(
    navigateUp: () -> Unit,
    openRedeemPromoCode: () -> Unit,
    openPurchaseCredits: (String?) -> Unit,
    openTransferCredits: () -> Unit,
    openSubscriptionPlans: () -> Unit,
    onSubscribe: () -> Unit,
) {
    val viewModel: WalletScreenViewModel = hiltViewModel()
    val state = viewModel.viewState.collectAsState()
    val activity = LocalContext.current.findActivity()
    // Keyed on Unit, so refresh runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }
    // Restarts whenever purchaseStatus changes. onSubscribe fires each time the status becomes
    // Activated, not merely while it stays Activated.
    LaunchedEffect(state.value.purchaseStatus) {
        if (state.value.purchaseStatus is PurchaseState.Activated) {
            onSubscribe()
        }
    }
    val billingViewModel: BillingViewModel = hiltViewModel()
    val billingState = billingViewModel.status.collectAsState()
    // The click lambdas read billingState.value and state.value when they are invoked, so
    // openPurchaseCredits and subscribe receive the latest state rather than the state from this
    // composition.
    PurchaseContent(
        viewState = state.value,
        navigateUp = navigateUp,
        openRedeemPromoCode = openRedeemPromoCode,
        openPurchaseCredits = { viewModel.openPurchaseCredits(billingState.value, openPurchaseCredits) },
        openTransferCredits = openTransferCredits,
        openSubscriptionPlans = openSubscriptionPlans,
        subscribe = { viewModel.subscribe(activity, state.value) },
        dismissSubscribeBalloon = viewModel::dismissSubscribeBalloon,
    )
}

/**
 * Stateless layout of the screen. Every action is a callback, and all data comes from viewState,
 * except the local dialog flag.
 */
@Composable
fun PurchaseContent(
    viewState: WalletScreenViewState,
    navigateUp: () -> Unit,
    openRedeemPromoCode: () -> Unit,
    openPurchaseCredits: () -> Unit,
    openTransferCredits: () -> Unit,
    openSubscriptionPlans: () -> Unit,
    subscribe: () -> Unit,
    dismissSubscribeBalloon: () -> Unit,
) {
    // Plain remember: the dialog flag survives recomposition but not leaving the composition or
    // recreating the activity.
    val showPurchaseDialog = remember { mutableStateOf(false) }
    // Shares the key with PurchaseScreen's effect, so the same Activated status both raises this
    // flag and triggers onSubscribe.
    LaunchedEffect(viewState.purchaseStatus) {
        if (viewState.purchaseStatus is PurchaseState.Activated) {
            showPurchaseDialog.value = true
        }
    }
    AppScaffold(
        title = stringResource(2131887412),
        onClose = navigateUp,
    ) { contentPadding ->
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).padding(contentPadding),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            if (showPurchaseDialog.value) {
                // Remembered so the dismiss action stays the same instance across recompositions.
                // It and the lambda after it both clear the same flag, which hides the dialog.
                val onDismiss = remember { DismissFlagAction(showPurchaseDialog) }
                ConfirmDialog(Modifier, onDismiss, { showPurchaseDialog.value = false })
            }
            CreditsBadge(
                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                viewState.availableCredits,
                viewState.isSubscribed,
            )
            val subscription = viewState.subscriptionProduct
            // When subscribed, a status row replaces both the plans row and the offer card, since
            // both of those require isSubscribed to be false.
            if (viewState.isSubscribed) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painterResource(2131231367),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = Color.Yellow,
                    )
                    Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                    Text(
                        text = stringResource(2131887410),
                        color = LocalContentColor.current,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Spacer(Modifier.weight(1f))
                    // The plan's credit count and the dot appear only when a subscription product
                    // is loaded. Otherwise the row shows just the icon and label.
                    if (subscription != null) {
                        Text(
                            text = quantityStringResource(2131755023, subscription.credits, subscription.credits),
                            color = LocalContentColor.current,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Spacer(Modifier.size(ButtonDefaults.IconSpacing))
                        // An 8dp dot filled with the btnBg color from LocalAppColors.
                        Box(
                            Modifier.size(8.dp)
                                .clip(CircleShape)
                                .background(LocalAppColors.current.btnBg)
                        )
                    }
                }
            } else {
                // This plans row needs the balloon to be dismissed, while the card below needs it
                // not to be. So, when subscriptions are enabled, at most one of the two offers the
                // plans.
                if (viewState.subscribeBalloonDismissed && viewState.subscriptionEnabled) {
                    ActionRow(
                        text = stringResource(2131887414),
                        icon = painterResource(2131231367),
                        imageTint = Color.Yellow,
                        onClick = openSubscriptionPlans,
                    )
                }
            }
            ActionRow(
                text = stringResource(2131887411),
                icon = painterResource(2131231211),
                onClick = openPurchaseCredits,
            )
            ActionRow(
                text = stringResource(2131887413),
                icon = painterResource(2131231378),
                onClick = openTransferCredits,
            )
            ActionRow(
                text = stringResource(2131887474),
                icon = painterResource(2131231353),
                onClick = openRedeemPromoCode,
            )
            // offerToken is shown as the text of the card's subscribe button.
            val formattedPrice = viewState.offerToken
            // The subscribe balloon is offered only while it has not been dismissed and nothing is subscribed yet
            if (!viewState.subscribeBalloonDismissed && !viewState.isSubscribed &&
                formattedPrice != null && subscription != null && viewState.subscriptionEnabled
            ) {
                val purchaseState = viewState.purchaseStatus
                // isEnabled is true only when there is no status yet or the status is Cancelled.
                // With Processing, isEnabled is false and isLoading is true, so the card's
                // subscribe and plans buttons are both disabled.
                SubscriptionCard(
                    modifier = Modifier.padding(16.dp),
                    isEnabled = purchaseState == null || purchaseState == PurchaseState.Cancelled,
                    onDismissClick = dismissSubscribeBalloon,
                    subscriptionFormattedPrice = formattedPrice,
                    credits = subscription.credits,
                    onSubscribeClick = subscribe,
                    onShowAllPlansClick = openSubscriptionPlans,
                    isLoading = purchaseState is PurchaseState.Processing,
                )
            }
        }
    }
}

/**
 * A row with an icon beside body text. Top alignment keeps the icon level with the first line when
 * the text wraps.
 */
@Composable
fun TitleHeader(modifier: Modifier = Modifier, text: String) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon is tinted with the btnBg color from LocalAppColors, which the subscribed row's
        // dot also uses.
        Icon(painterResource(2131231241), contentDescription = null, tint = LocalAppColors.current.btnBg)
        Text(text = text, style = MaterialTheme.typography.bodyMedium)
    }
}
