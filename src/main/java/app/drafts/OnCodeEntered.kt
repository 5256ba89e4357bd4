/*
 * Handles an entered OTP code. It clears the loading flag and stores the code in the current
 * repository state, if there is one. It then calls updateDraftText again for the draft id already
 * held, marked as not automatic.
 */
package app.drafts

import android.content.Context
import androidx.compose.runtime.MutableState
import app.navigation.LocationPermissionRoute
import app.navigation.NavigationTypeHandler
import kotlinx.coroutines.CoroutineScope

internal class OnCodeEntered(
    private val loadingState: MutableState<Boolean>,
    private val draftIdState: MutableState<String?>,
    private val uiState: MutableState<DraftUiState>,
    private val viewModel: DraftEditorViewModel,
    private val scope: CoroutineScope,
    private val navigationHandler: NavigationTypeHandler,
    private val context: Context,
    private val repository: LocationPermissionRoute
) : (String) -> Unit {
    override fun invoke(code: String) {
        loadingState.value = false
        // When draftRepositoryState is null the code is not stored, but updateDraftText still
        // runs.
        viewModel.draftRepositoryState.value?.let { it.acquisitionTimestamps.value = code }
        // draftIdState.value is passed as it is and may be null.
        updateDraftText(
            draftIdState,
            viewModel,
            loadingState,
            uiState,
            scope,
            navigationHandler,
            context,
            repository,
            false,
            draftIdState.value
        )
    }
}
