/*
 * Clears the selection by setting the shared document action state back to Hide.
 */
package app.form

import androidx.compose.runtime.MutableState

class ResetSelectionAction(
    val documentState: MutableState<DocumentAction>
) : () -> Unit {
    override fun invoke() {
        documentState.value = DocumentAction.Hide
    }
}
