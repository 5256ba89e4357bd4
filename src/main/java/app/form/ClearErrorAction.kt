/*
 * Hides any shown document or clause by setting the shared state to Hide.
 */
package app.form

import androidx.compose.runtime.MutableState

class ClearErrorAction(
    val documentState: MutableState<DocumentAction>
) : () -> Unit {
    override fun invoke() {
        documentState.value = DocumentAction.Hide
    }
}
