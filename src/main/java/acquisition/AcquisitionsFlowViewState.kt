/*
 * Holds one snapshot of an acquisition group's screen and derives from it the input at stepIndex
 * and whether that input is required.
 */
package acquisition

import app.flows.item.FormItem
import app.mvi.UiState
import app.workspace.ui.Workspace

data class AcquisitionsFlowViewState(
    val groupTitle: String? = null,
    val singleGroupFlow: Boolean? = null,
    val inputs: List<FormItem>? = null,
    val requiredInputIds: List<String>? = null,
    val stepIndex: Int = 0,
    val groupData: Map<String, AcquisitionData> = emptyMap(),
    val workspace: Workspace? = null,
) : UiState {
    val requiredCount = inputs?.count()
    /**
     * Null when stepIndex is past the end, e.g. index 3 with three inputs.
     */
    val currentInput = inputs?.elementAtOrNull(stepIndex)
    /**
     * False when there is no current input or no required list.
     */
    val isRequiredInputMissing = currentInput?.id?.let { requiredInputIds?.contains(it) } ?: false
}
