/*
 * Shows the user's workspaces from WorkspaceViewModel's state flow inside a sheet scaffold,
 * switching between the list, a generic error with retry and an unauthorized error whose only way
 * out is sign-out. The view model's effects are collected in a LaunchedEffect that is handed both
 * navigation callbacks. The sign-out, refresh and select callbacks are built once per view model
 * and shared by the top bar, the error screens and the cards.
 */
package app.workspace.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components2.AppLoader
import app.ui.components2.SheetScaffold
import app.ui.components2.errorScreen
import app.workspaces.WorkspaceListState
import app.workspaces.WorkspaceViewModel
import com.zendaren.android.R

/**
 * The user's workspaces as cards; choosing one selects it and calls [navigateUp]. With
 * [navigateBack] the top bar goes back; in login mode it offers sign-out instead, and [navigateBack]
 * (if any) follows the sign-out. [signInWithGoogle] is null at every caller.
 */
@Composable
fun WorkspacesScreen(
    signInWithGoogle: (() -> Unit)?,
    navigateBack: (() -> Unit)?,
    navigateUp: () -> Unit,
    isLoginMode: Boolean,
) {
    val viewModel: WorkspaceViewModel = hiltViewModel()
    val state = viewModel.stateFlow.collectAsState().value
    // Keyed on the view model, so isLoading() is called once per view model instead of on every
    // recomposition.
    val loading = remember(viewModel) { viewModel.isLoading() }.collectAsState().value
    // Keyed on the view model: the collector runs while the screen stays composed with that view
    // model and is cancelled when it leaves composition.
    LaunchedEffect(viewModel) {
        WorkspaceEffectCollector(viewModel, navigateUp, navigateBack)
    }
    // Remembered per view model, so the buttons and cards get the same callback objects across
    // recompositions.
    val signOut = remember(viewModel) { WorkspaceFirstActionLambda(viewModel) }
    val refresh = remember(viewModel) { WorkspaceSecondActionLambda(viewModel) }
    val select = remember(viewModel) { WorkspaceSelectedLambda(viewModel) }
    // Dragging the sheet is allowed only when there is no back callback; without one, closing does
    // nothing.
    SheetScaffold(
        title = stringResource(R.string.workspaces_title),
        dragEnabled = navigateBack == null,
        onClose = navigateBack ?: {},
        actions = {
            if (isLoginMode) {
                TextButton(onClick = signOut) { Text(stringResource(R.string.workspaces_sign_out)) }
            }
        },
    ) {
        when (state) {
            is WorkspaceListState.Data -> Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // An empty email adds no line above the list.
                if (state.userEmail.isNotEmpty()) {
                    Text(state.userEmail, style = MaterialTheme.typography.bodyMedium)
                }
                // An empty list while loading, or after a lone workspace was selected.
                if (loading || state.workspaces.isEmpty()) {
                    // The loader sits above the cards, so while loading with a non-empty list both
                    // are shown.
                    AppLoader(modifier = Modifier.fillMaxWidth())
                }
                state.workspaces.forEach { info ->
                    Card(modifier = Modifier.fillMaxWidth().clickable { select(info.workspace) }) {
                        WorkspaceCardContent(info)
                    }
                }
            }
            // Retry refreshes the list; an unauthorized user can only sign out.
            is WorkspaceListState.Failure.Generic -> errorScreen(error = state.error, onClick = refresh)
            // Unauthorized is a single object, so it is matched by equality rather than by type.
            WorkspaceListState.Failure.Unauthorized -> errorScreen(onClick = signOut)
        }
    }
}
