/*
 * Closes a dialog and leaves the screen: invoke sets showDialog to false, then calls navigateUp on
 * the adapter.
 */
package app.highlight2

import app.navigation.NavigateUpAdapter
import androidx.compose.runtime.MutableState

class CancelDismissAction(
    val onConfirm: NavigateUpAdapter,
    val showDialog: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        showDialog.value = false
        onConfirm.navigateUp()
    }
}
