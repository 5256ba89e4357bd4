package app.drafts

import app.util.MutableState2

class DismissDialog(
    private val visible: MutableState2<Boolean>
) : () -> Unit {
    /**
     * Hides by clearing the visibility flag; nothing else runs.
     */
    override fun invoke() {
        visible.value = false
    }
}
