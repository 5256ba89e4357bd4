package app.drafts

import app.flows.item.ObbeVioModel
import app.imports.ImportSource
import app.workspace.WorkspaceModel
import auth2.AuthState

/** What the flow's introduction shows: the flow, its link, the drafts of it and who is signed in. */
data class IntroductionViewState(
    val obbeVio: ObbeVioModel?,
    val link: String?,
    val hasUnsavedChanges: Boolean,
    val authState: AuthState?,
    val error: Throwable?,
    val availableDraftIds: List<String>,
    val draftId: String?,
    val workspace: WorkspaceModel,
    val importSource: ImportSource?,
    val isUploading: Boolean,
) {
    companion object {
        val EMPTY = IntroductionViewState(null, null, false, null, null, emptyList(), null, WorkspaceModel.Personal, null, false)
    }
}
