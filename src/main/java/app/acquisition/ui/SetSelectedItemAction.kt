/*
 * Click handler that replaces the shared selection with a new pair made from the captured link id
 * and flow item.
 */
package app.acquisition.ui

import androidx.compose.runtime.MutableState

internal class SetSelectedItemAction(
    private val linkId: String,
    private val target: ReportFlow,
    private val selectedState: MutableState<Pair<String, ReportFlow>?>,
) : () -> Unit {

    override fun invoke() {
        selectedState.value = Pair(linkId, target)
    }

}
