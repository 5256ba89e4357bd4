/*
 * Calls onConfirm with the captured link id and flow item, then resets the shared selection to
 * null, so onConfirm runs before the selection is cleared.
 */
package app.acquisition.ui

import androidx.compose.runtime.MutableState

internal class ConfirmSelectionAction(
    private val onConfirm: (String, ReportFlow) -> Unit,
    private val selection: Pair<String, ReportFlow>,
    private val selectionState: MutableState<Pair<String, ReportFlow>?>,
) : () -> Unit {

    override fun invoke() {
        this@ConfirmSelectionAction.onConfirm(selection.first, selection.second)
        selectionState.value = null
    }

}
