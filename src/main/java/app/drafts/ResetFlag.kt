package app.drafts

import app.util.MutableState2

class ResetFlag(
    private val visible: MutableState2<Boolean>
) : () -> Unit {
    /**
     * Only clears the flag, with no callback, like DismissDialog.
     */
    override fun invoke() {
        visible.value = false
    }
}
