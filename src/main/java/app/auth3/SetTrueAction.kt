/*
 * Shows the dialog by setting its shared visibility state to true.
 */
package app.auth3

import androidx.compose.runtime.MutableState

class SetTrueAction(
    private val dialogVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        dialogVisible.value = true
    }
}
