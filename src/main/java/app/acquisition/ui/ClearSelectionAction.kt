/*
 * Click handler that sets the shared selection state back to null, dropping whatever pair was
 * held.
 */
package app.acquisition.ui

import androidx.compose.runtime.MutableState

internal class ClearSelectionAction(
    private val selectionState: MutableState<Pair<String, ReportFlow>?>,
) : () -> Unit {

    override fun invoke() {
        selectionState.value = null
    }

}
