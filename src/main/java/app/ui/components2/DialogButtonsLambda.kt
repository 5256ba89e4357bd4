package app.ui.components2

import app.util.Composer
import app.util.ErrorInfo
import app.util.updateChangedFlags

internal class DialogButtonsLambda(
    private val state: ModalSheetType,
    private val title: String,
    private val message: String,
    private val confirmLabel: String,
    private val icon: ErrorInfo,
    private val error: Throwable,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Calls errorPage again with the values captured at construction, in the same order. p2 is
        // ignored, and changed is always passed with its lowest bit set.
        errorPage(
            state,
            title,
            message,
            confirmLabel,
            icon,
            error,
            onConfirm,
            onDismiss,
            p1,
            updateChangedFlags(changed or 1),
            defaultFlags
        )
    }

}
