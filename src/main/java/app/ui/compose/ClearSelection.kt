/*
 * Clears the selected attachment by setting the shared state to null when invoked.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

class ClearSelection(
    private val selectedState: MutableState<ReportState.AttachmentData?>,
) : () -> Unit {

    override fun invoke() {
        selectedState.value = null
    }

}
