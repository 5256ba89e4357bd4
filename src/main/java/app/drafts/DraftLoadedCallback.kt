/*
 * Wraps updateDraftText as a (Boolean, String) callback. It holds every state holder and
 * dependency that function needs, so a caller only supplies whether the load was automatic and the
 * loaded draft id.
 */
package app.drafts

import android.content.Context
import androidx.compose.runtime.MutableState
import app.navigation.LocationPermissionRoute
import app.navigation.NavigationTypeHandler
import kotlinx.coroutines.CoroutineScope

private class DraftLoadedCallback(
    private val draftIdState: MutableState<String?>,
    private val draftModel: DraftEditorViewModel,
    private val loadingState: MutableState<Boolean>,
    private val uiState: MutableState<DraftUiState>,
    private val scope: CoroutineScope,
    private val navigationHandler: NavigationTypeHandler,
    private val context: Context,
    private val useCase: LocationPermissionRoute,
) : (Boolean, String) -> Unit {
    /**
     * Both arguments are passed on unchanged as the last two parameters of updateDraftText,
     * automatic first.
     */
    override fun invoke(automatic: Boolean, loadedDraftId: String) {
        updateDraftText(
            draftIdState,
            draftModel,
            loadingState,
            uiState,
            scope,
            navigationHandler,
            context,
            useCase,
            automatic,
            loadedDraftId
        )
    }
}
