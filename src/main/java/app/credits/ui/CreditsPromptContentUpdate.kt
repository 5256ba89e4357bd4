/*
 * Forwards every argument unchanged to SubscriptionCard under the same names, so it adds no state
 * or layout of its own to SubscriptionCard's behaviour.
 */
package app.credits.ui

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable

@Composable
fun CreditsPromptContentUpdate(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
    text: String,
    credits: Int,
    onDismiss: () -> Unit,
    onBuy: () -> Unit,
    showDialog: Boolean,
) {
    SubscriptionCard(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
        text = text,
        credits = credits,
        onDismiss = onDismiss,
        onBuy = onBuy,
        showDialog = showDialog,
    )
}
