/*
 * Shows the error fallback for one editorial item and passes the confirm callback through to it.
 */
package acquisition.list.ui

import app.ui.components2.errorFallback
import app.wallet.ui.WalletUiState.Loaded.EditorialState
import app.wallet.ui.WalletUiState.Loaded.EditorialState.EditorialError
import androidx.compose.runtime.Composable

internal class ConfirmButtonLambda(val item: EditorialState, val onConfirm: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        errorFallback(
            onConfirm = onConfirm,
            throwable = (item as EditorialError).throwable
        )
    }
}
