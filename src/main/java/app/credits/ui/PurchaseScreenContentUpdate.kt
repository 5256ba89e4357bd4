/*
 * Passes all six callbacks straight through to PurchaseScreen, so the caller decides close,
 * credits, purchase, restore, cancel and subscribe handling.
 */
package app.credits.ui

import androidx.compose.runtime.Composable

@Composable
fun PurchaseScreenContentUpdate(
    onClose: () -> Unit,
    onCreditsClick: (credits: Int) -> Unit,
    onPurchase: (productId: String) -> Unit,
    onRestore: () -> Unit,
    onCancel: () -> Unit,
    onSubscribe: (tag: String) -> Unit,
) {
    PurchaseScreen(
        onClose = onClose,
        onCreditsClick = onCreditsClick,
        onPurchase = onPurchase,
        onRestore = onRestore,
        onCancel = onCancel,
        onSubscribe = onSubscribe,
    )
}
