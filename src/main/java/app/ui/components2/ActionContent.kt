/*
 * Wraps a sheet type and dismiss callback so that invoking it shows ModalSheetHost with them.
 */
package app.ui.components2

import androidx.compose.runtime.Composable

class ActionContent(
    private val type: ModalSheetType,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        ModalSheetHost(modalSheetType = type, onDismiss = onClick);
    }

}
