/*
 * Shows the increment button only when the state allows adding credits, and disables it while
 * loading. A click sends the current count plus one through IncrementAction.
 */
package app.credits.transfer

import androidx.compose.material3.IconButton
import app.credits.transfer.TransferComposables.leadingIconLambda
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class IncrementButtonContent(
    private val state: CreditTransferState.Data,
    private val loading: Boolean,
    private val onValueChange: (TransferAction) -> Unit,
) {
    @Composable
    operator fun invoke() {
        if (state.canAddCredits) {
            // Keyed on both inputs so a new state rebuilds the action; otherwise a click would add
            // to an old count.
            val incrementAction = remember(onValueChange, state) {
                IncrementAction(onValueChange, state)
            }
            IconButton(
                onClick = incrementAction,
                enabled = !loading,
                content = leadingIconLambda,
            )
        }
    }
}
