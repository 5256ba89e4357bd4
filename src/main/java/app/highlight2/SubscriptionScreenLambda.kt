/*
 * Restart block installed by SubscriptionScreen: invoke calls SubscriptionScreen again with the
 * captured modifier, product list, selection and click handler. The colors and text style are not
 * forwarded, because SubscriptionScreen reads them again from the composition locals.
 */
package app.highlight2

import androidx.compose.ui.Modifier
import app.billing4.SubscriptionProduct
import runtime.ChangedFlags
import app.util.Composer
import text.TextStyle

class SubscriptionScreenLambda(
    val modifier: Modifier,
    val subscriptionProducts: List<SubscriptionProduct>,
    val selectedProduct: SubscriptionProduct?,
    val onProductSelected: ItemClickHandler,
    primaryColor: Long,
    surfaceColor: Long,
    textStyle: TextStyle,
    changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        SubscriptionsContent.SubscriptionScreen(
            modifier, subscriptionProducts, selectedProduct, onProductSelected, composer, ChangedFlags.update(583)
        )
    }
}
