/*
 * Click handler that runs the confirm action and then sets the visibility flag to false.
 */
package app.drafts

import app.util.MutableState2

class ConfirmDismiss(
    private val onConfirm: RefreshAndInvokeAction,
    private val visible: MutableState2<Boolean>
) : () -> Unit {
    override fun invoke() {
        onConfirm()
        visible.value = false
    }
}
