/*
 * Click handler that passes "price_detail" to the first reference and then runs the navigation
 * action.
 */
package app.drafts

import app.navigation.NavigatePricesAction

class PriceDetailClick(
    private val onPriceDetail: LoadDraftReference,
    private val onDismiss: NavigatePricesAction
) : () -> Unit {
    override fun invoke() {
        onPriceDetail("price_detail")
        onDismiss()
    }
}
