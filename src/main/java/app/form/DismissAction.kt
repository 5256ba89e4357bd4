/*
 * Dismisses the current view by resetting the shared document action state to Hide.
 */
package app.form

import androidx.compose.runtime.MutableState

class DismissAction(
    val documentState: MutableState<DocumentAction>
) : () -> Unit {
    override fun invoke() {
        documentState.value = DocumentAction.Hide
    }
}
