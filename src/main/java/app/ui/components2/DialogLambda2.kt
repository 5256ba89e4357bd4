/*
 * Shows a ModalSheetHost for the stored sheet state and dismiss callback, but only while visible
 * is true.
 */
package app.ui.components2

import androidx.compose.runtime.Composable

class DialogLambda2(
    private val visible: Boolean,
    private val sheetState: ModalSheetType,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        if (visible)

            ModalSheetHost(
                sheetState,
                onDismiss,
            )
    }
}
