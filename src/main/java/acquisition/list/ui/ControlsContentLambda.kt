/*
 * Turns the home controls into a parameterless composable by holding every argument and passing
 * them on unchanged, in order, to HomeContent.
 */
package acquisition.list.ui

import app.wallet.ui.WalletUiState
import androidx.compose.runtime.Composable

internal class ControlsContentLambda(
    private val expanded: Boolean,
    private val uiState: WalletUiState,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
    private val onTertiary: () -> Unit,
    private val onCancel: () -> Unit,
    private val params: () -> Unit,
    private val onAction: (Any?) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The order must match HomeContent's parameters: five of these arguments share the type ()
        // -> Unit, so a swap would still compile.
        HomeContent(expanded, uiState, onPrimary, onSecondary, onTertiary, onCancel, params, onAction)
    }
}
