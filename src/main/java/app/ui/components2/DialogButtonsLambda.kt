/*
 * Holds the eight arguments of an errorPage call and repeats that call each time it is invoked, so
 * the same page can be drawn again later with unchanged inputs.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.VectorPainter

/**
 * Every property is fixed at construction, so each invocation passes identical inputs.
 */
internal class DialogButtonsLambda(
    private val state: ModalSheetType,
    private val title: String,
    private val message: String,
    private val confirmLabel: String,
    private val icon: VectorPainter,
    private val error: Throwable,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Calls errorPage again with the values captured at construction, in the same order.
        errorPage(
            state,
            title,
            message,
            confirmLabel,
            icon,
            error,
            onConfirm,
            onDismiss,
        )
    }

}
