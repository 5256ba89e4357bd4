/*
 * Function object that sets the wrapped state to false when invoked.
 */
package app.drafts

import androidx.compose.runtime.MutableState

class ResetFlag(
    private val visible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
