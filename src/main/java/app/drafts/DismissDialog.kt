/*
 * Click handler whose only effect is setting the given visibility state to false.
 */
package app.drafts

import androidx.compose.runtime.MutableState

class DismissDialog(
    private val visible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
