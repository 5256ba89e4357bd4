package app.drafts

import app.flows.item.ObbeVioFlowIntroModel
import app.flows.item.ObbeVioModel
import app.imports.ImportSource
import app.workspace.WorkspaceModel
import auth2.AuthState

/** The introduction's state, under the name of its decompiled pieces. */
typealias DraftUiState = IntroductionViewState

/** The flow asks for its access code before a draft starts (its template's otp_auth). */
val ObbeVioModel.requiresFormData get() = otpRequired

/**
 * What the flow's introduction shows: the flow, its link, the drafts of it and who is signed in; while the draft is
 * uploaded ([isIdle]) the upload notice stands in its place.
 */
data class IntroductionViewState(
    val obbeVio: ObbeVioModel?,
    val linkDetails: String?,
    val hasUnsavedChanges: Boolean,
    val authState: AuthState?,
    val error: Throwable?,
    val availableDraftIds: List<String>,
    val draftId: String?,
    val workspace: WorkspaceModel,
    val importSource: ImportSource?,
    val isIdle: Boolean,
) {
    /** The flow's introduction: its logo, cover, title, text and options (empty until the flow loads). */
    val intro get() = obbeVio?.flowTemplate?.flow?.intro ?: ObbeVioFlowIntroModel(null, null, null, null, emptyList())
    val options get() = intro.options
    /** Nobody with an account is signed in: the sheet offers to register. */
    val showRegisterAction get() = authState is AuthState.LoggedInAnonymously || authState == AuthState.Unauthenticated
    /** The flow as the catalogue designs it: its cover, read as item.info.design.cover.url. */
    val item get() = IntroItem(IntroItem.Info(IntroItem.Design(IntroItem.Cover(intro.cover))))

    companion object {
        val EMPTY = IntroductionViewState(null, null, false, null, null, emptyList(), null, WorkspaceModel.Personal, null, false)
    }
}

/** The design of a flow that the introduction's cover comes from. */
class IntroItem(val info: Info?) {
    class Info(val design: Design?)
    class Design(val cover: Cover?)
    class Cover(val url: String?)
}
