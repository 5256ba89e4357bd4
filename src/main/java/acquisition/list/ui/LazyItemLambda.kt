/*
 * Renders one editorial item in a lazy list as a certification container whose button is that
 * item's error fallback.
 */
package acquisition.list.ui

import app.wallet.ui.WalletUiState.Loaded.EditorialState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class LazyItemLambda(val item: EditorialState, val onConfirm: () -> Unit) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // This is only valid for EditorialError items, since ConfirmButtonLambda casts to that
        // type.
        CertificationContainer(button = ConfirmButtonLambda(item, onConfirm))
    }
}
