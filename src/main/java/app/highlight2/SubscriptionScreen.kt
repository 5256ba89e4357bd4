package app.highlight2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.billing4.SubscriptionProduct

/**
 * The plans' slider: one stop per subscription product, labelled with its credits, the selected one in bold.
 * SubscriptionsContent.kt holds a decompiled copy of it that stays out of the build.
 */
@Composable
fun SubscriptionScreen(
    modifier: Modifier,
    productDetailsList: List<SubscriptionProduct>,
    credits: SubscriptionProduct?,
    handler: ItemClickHandler,
) {
    Column(modifier = modifier) {
        Slider(
            value = productDetailsList.indexOf(credits).toFloat(),
            onValueChange = ProductSliderCallback(handler, productDetailsList),
            steps = productDetailsList.size - 2,
            valueRange = 0f..(productDetailsList.size - 1).toFloat(),
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            productDetailsList.forEach { product ->
                Text(
                    text = product.credits.toString(),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = if (product == credits) FontWeight.Bold else null,
                )
            }
        }
    }
}

/** The line between the paywall's sections. */
@Composable
fun SectionSeparator(modifier: Modifier) {
    HorizontalDivider(modifier = modifier)
}
