package app.billing3

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components2.SecondaryButton
import app.ui.components2.TextActionButton
import app.util2.findActivity

/** The paywall's items beside the credit packs (ScrollableLazyColumnScaffold). */

/** The credit packs' header. */
@Composable
internal fun ActiveStatusItem(state: PurchaseUiState.ReadyState) {
    titleAndSubtitle(Modifier, stringResource(R.string.buy_credits_title), stringResource(R.string.buy_credits_subtitle))
}

/** Business customers: the business contact page when the app's settings name one, else the contact form. */
@Composable
internal fun ContentItem(onContactProfessional: (String) -> Unit, onNavigateToContactDetails: () -> Unit, state: PurchaseUiState.ReadyState) {
    Column {
        titleAndSubtitle(Modifier, stringResource(R.string.buy_credits_business_title), "")
        SecondaryButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.contact_support_title)) {
            state.businessContactUrl?.let(onContactProfessional) ?: onNavigateToContactDetails()
        }
    }
}

@Composable
internal fun ActionButtonItem(onNavigateToRedeemCode: () -> Unit) {
    TextActionButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.redeem_promo_code_title), onClick = onNavigateToRedeemCode)
}

/** A credit pack's click: buys [key] from the screen's activity. */
internal fun buySubscription(action: PurchaseLaunchReference, context: Context, key: String, info: Pair<Int, String>): () -> Unit = {
    context.findActivity()?.let { action(it, key) }
}
