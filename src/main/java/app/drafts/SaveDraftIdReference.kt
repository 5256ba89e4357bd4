/*
 * Stores the given string in the view model's savedState under the "draftId" key.
 */
package app.drafts

private class SaveDraftIdReference(val receiver: DraftEditorViewModel) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.savedState.put("draftId", p1)
    }
}
