package app.drafts

import app.flows.item.ObbeVioModel
import app.imports.ImportSource
import app.workspace.WorkspaceModel
import auth2.AuthState

/** The introduction's state, under the name of its decompiled pieces. */
typealias DraftUiState = IntroductionViewState

/** The flow asks for its access code before a draft starts (its template's otp_auth). */
val ObbeVioModel.requiresFormData get() = otpRequired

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
