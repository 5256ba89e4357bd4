/*
 * Confirms and closes a dialog: invoke clears showDialog first, then calls navigateUp on the held
 * adapter.
 */
package app.highlight2

import app.navigation.NavigateUpAdapter
import androidx.compose.runtime.MutableState

class ConfirmDismissAction(
    val onConfirm: NavigateUpAdapter,
    val showDialog: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        showDialog.value = false
        onConfirm.navigateUp()
    }
}
