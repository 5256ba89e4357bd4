/*
 * Shows the OTP screen for the current draft, using obbeVio from the UI state as the draft hash.
 * Dismissing it clears the loading flag. Entering a code goes to OnCodeEntered, which holds the
 * same state holders and then calls updateDraftText.
 */
package app.drafts

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.navigation.LocationPermissionRoute
import app.navigation.NavigationTypeHandler
import app.otp.OtpScreen
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun DraftEditorContent(
    draftIdState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
    uiState: MutableState<DraftUiState>,
    viewModel: DraftEditorViewModel,
    scope: CoroutineScope,
    navigationHandler: NavigationTypeHandler,
    context: Context,
    repository: LocationPermissionRoute
) {
    // This throws IllegalStateException if obbeVio is null, so the screen may only be shown once
    // obbeVio is set.
    val hash = checkNotNull(uiState.value.obbeVio)
    // ResetFlagAction is remembered, so one instance survives recompositions. OnCodeEntered is
    // built anew each time this recomposes.
    OtpScreen(
        draftHash = hash,
        onDismiss = remember { ResetFlagAction(loadingState) },
        onCodeEntered = OnCodeEntered(
            loadingState,
            draftIdState,
            uiState,
            viewModel,
            scope,
            navigationHandler,
            context,
            repository
        )
    )
}
