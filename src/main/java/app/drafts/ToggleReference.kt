/*
 * Adapts createDraft to a (Boolean) -> String function, passing the flag on and returning its
 * result.
 */
package app.drafts

private class ToggleReference(private val viewModel: DraftEditorViewModel) : (Boolean) -> String {
    override fun invoke(p1: Boolean): String {
        return viewModel.createDraft(p1)
    }
}
