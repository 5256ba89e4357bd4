/*
 * Behaves exactly like SetSelectedItemAction: it stores Pair(linkId, target) in the selection
 * state, replacing any previous value.
 */
package app.acquisition.ui

import androidx.compose.runtime.MutableState

internal class SetSelectedItemCopyAction(
    private val linkId: String,
    private val target: ReportFlow,
    private val selectedState: MutableState<Pair<String, ReportFlow>?>,
) : () -> Unit {

    override fun invoke() {
        selectedState.value = Pair(linkId, target)
    }

}
