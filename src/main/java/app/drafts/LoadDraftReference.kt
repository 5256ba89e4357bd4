package app.drafts

import analytics.Screen

private class LoadDraftReference(private val receiver: DraftEditorViewModel) : (String) -> Unit {
    override fun invoke(p1: String) {
        val fi = Screen.FlowIntro(receiver.obbeVioId)
        // p1 is the event, tagged with the flow intro screen for obbeVioId.
        receiver.analytics.trackEvent(p1, fi)
    }
}
