/*
 * Runs one automatic draft creation. If the UI state is not idle and holds a draft id, it sets a
 * guard flag and asks the view model to create a draft in automatic mode. It then hands the
 * returned string to updateDraftText as the loaded draft id, with automatic set to true.
 */
package app.drafts

import android.content.Context
import androidx.compose.runtime.MutableState
import app.navigation.LocationPermissionRoute
import app.navigation.NavigationTypeHandler
import kotlinx.coroutines.CoroutineScope

// Creates the draft once the state holds a draft id; the flag keeps it from running twice.
suspend private fun AutoSaveSuspend(
    loadingFlag: MutableState<Boolean>,
    draftModel: DraftEditorViewModel,
    uiState: MutableState<DraftUiState>,
    draftIdState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
    scope: CoroutineScope,
    navigationHandler: NavigationTypeHandler,
    context: Context,
    useCase: LocationPermissionRoute
) {
    // Both state checks must pass and the guard must still be false; otherwise the call does
    // nothing.
    if (!uiState.value.isIdle() && uiState.value.draftId != null) if (!loadingFlag.value) {
        // The flag is set before createDraft, so a repeated call sees true and returns. Nothing
        // here sets it back.
        loadingFlag.value = true
        val text2 = draftModel.createDraft(true)
        updateDraftText(
            draftIdState,
            draftModel,
            loadingState,
            uiState,
            scope,
            navigationHandler,
            context,
            useCase,
            true,
            text2
        )
    }
}
