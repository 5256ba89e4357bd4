/*
 * Lays out the not-enough-credits prompt. A shopping-cart image sits at the top left of a Box,
 * with an optional close button at the top right. Over these sits a padded column holding the
 * message, the credit count, the wallet title and subtitle, a purchase option and a buy button.
 * The composable holds no state of its own: close, retry and buy are caller callbacks.
 */
package app.credits.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import billing.PurchaseOption
import resources.quantityStringResource

@Composable
internal fun CreditsPromptContent(
    showCloseButton: Boolean,
    credits: Int,
    onClose: () -> Unit,
    onRetry: () -> Unit,
    errorMessage: String,
    isProductPriceLoading: Boolean,
    onBuy: () -> Unit,
) {
    Box {
        // The artwork is pulled 12dp to the left of the box.
        val iconOffsetPx = with(LocalDensity.current) { 12.dp.toPx() }
        Image(
            painter = painterResource(R.drawable.app_ic_shopping_cart),
            contentDescription = null,
            modifier =
                Modifier
                    .size(138.dp)
                    .align(Alignment.TopStart)
                    .graphicsLayer(translationX = -iconOffsetPx),
        )
        // When showCloseButton is false, no close control is composed and onClose can't be reached
        // from this prompt.
        if (showCloseButton) {
            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                Icon(
                    painter = painterResource(R.drawable.app_ic_close),
                    contentDescription = null,
                )
            }
        }

        // Declared after the image in the same Box, so it draws on top of the artwork.
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The text starts 106dp from the Box's edge (24dp column padding plus 82dp start
            // padding). It is at least 80dp tall, reserving the band beside the artwork.
            Text(
                text = stringResource(id = R.string.not_enough_credits_message),
                modifier =
                    Modifier
                        .padding(start = 82.dp, end = 8.dp)
                        .heightIn(min = 80.dp),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.headlineSmall,
            )

            TitleHeader(
                modifier = null,
                value = quantityStringResource(R.plurals.header_credits, credits, credits),
            )

            TitleHeader(
                modifier = null,
                value = stringResource(id = R.string.wallet_title),
            )

            TitleHeader(
                modifier = null,
                value = stringResource(id = R.string.wallet_subtitle),
            )

            // Tapping this row calls onRetry, not onBuy. isProductPriceLoading is forwarded as its
            // loading flag.
            PurchaseOption(
                credits = credits,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                price = errorMessage,
                onClick = onRetry,
                isPriceLoading = isProductPriceLoading,
            )

            // Centred in the full-width column, this button is the only control here that calls
            // onBuy.
            Button(
                onClick = onBuy,
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Text(
                    text = stringResource(id = R.string.get_more_credits),
                )
            }
        }
    }
}
