package app.drafts

import analytics.Screen

private suspend fun RegisterListenerSuspend(draftModel: DraftEditorViewModel) {
    // The screen view is tagged with this view model's obbeVioId.
    val fi = Screen.FlowIntro(draftModel.obbeVioId)
    draftModel.analytics.trackScreen(fi)
}
