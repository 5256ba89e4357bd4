/*
 * Shows the decrement button only when the state allows subtracting credits, and disables it while
 * loading. A click sends the current count minus one through DecrementAction.
 */
package app.credits.transfer

import androidx.compose.material3.IconButton
import app.credits.transfer.TransferComposables.removeIconLambda
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class DecrementButtonContent(
    private val state: CreditTransferState.Data,
    private val loading: Boolean,
    private val onValueChange: (TransferAction) -> Unit,
) {
    @Composable
    operator fun invoke() {
        if (state.canSubtractCredits) {
            // Keyed on both inputs so a new state rebuilds the action; otherwise a click would
            // subtract from an old count.
            val decrementAction = remember(onValueChange, state) {
                DecrementAction(onValueChange, state)
            }
            IconButton(
                onClick = decrementAction,
                enabled = !loading,
                content = removeIconLambda,
            )
        }
    }
}
