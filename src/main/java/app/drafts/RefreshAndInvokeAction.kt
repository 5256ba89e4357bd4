/*
 * Logs the close through fenleLia first, then calls the confirm action.
 */
package app.drafts

import app.navigation.PopBackAction

private class RefreshAndInvokeAction(
    private val draftModel: DraftEditorViewModel,
    private val onConfirm: PopBackAction
) : () -> Unit {
    override fun invoke() {
        draftModel.fenleLia.logClose()
        onConfirm()
    }
}
