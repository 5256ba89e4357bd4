/*
 * Composables for the certification notes screen. CertificationNotesScreen gets the view model
 * from Hilt. CertificationNotesRoute collects its view state and emits the query into notesFlow.
 * CertificationNotesContent keeps an editable text seeded from the certification's notes and
 * compares it with them; while they differ, back presses set a flag that shows ConfirmDialog.
 * ActionButton draws a top app bar with an optional title and one icon button.
 */
package app.certification3

import app.R
import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.material3.AlertDialog
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun CertificationNotesContent(viewState: CertificationNotesViewState, action: () -> Unit, handler: SearchQueryHandler) {
    // Restarts each time updateStatus changes, passing the effect's CoroutineScope to the object
    // built from viewState and action.
    LaunchedEffect(viewState.updateStatus) { InvokeIfSelectedCoroutine(viewState, action)(this) }

    val certification = viewState.certification

    // A null certification or null notes gives an empty string, so the unedited text with nothing
    // loaded counts as unchanged.
    val originalNotes = certification?.notes ?: ""
    // Keyed on certification, so each new certification value resets the text to its notes;
    // otherwise the text survives recreation.
    val noteText = rememberSaveable(certification) { mutableStateOf(originalNotes) }

    // Plain remember, so an open confirmation is not restored after recreation.
    val saveFlag = remember { mutableStateOf(false) }
    // Editing the text back to the original, for example, makes this false again and turns back
    // interception off.
    val hasChanged = noteText.value != originalNotes

    // Leaving with unsaved changes asks for confirmation first
    BackHandler(hasChanged) { saveFlag.value = true }

    Scaffold(
            topBar = { ConditionalActionButton(hasChanged, action, saveFlag)() },
            content = { SettingsContent(noteText, viewState, handler, it) },
    )

    // Both dialog callbacks get the same saveFlag object that the back handler sets.
    if (saveFlag.value)
            ConfirmDialog(
                    onDismiss = remember { ClearFlagAction(saveFlag) },
                    onConfirm = remember(action) { DismissAction(0, saveFlag, action) },
            )
}

@Composable
fun CertificationNotesScreen(query: String, action: () -> Unit) {
    val viewModel: CertificationNotesViewModel = hiltViewModel()
    CertificationNotesRoute(query, viewModel, action)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionButton(modifier: Modifier = Modifier, text: String?, onClick: () -> Unit) {
    TopAppBar(
            title = { text?.let { Text(it) } },
            modifier = modifier,
            navigationIcon = { IconButton(onClick = onClick, content = DialogComposables.alertIconLambda) },
    )
}

@Composable
fun ConfirmDialog(modifier: Modifier = Modifier, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
            modifier = modifier,
            onDismissRequest = onDismiss,
            confirmButton = { DismissButton(onConfirm)() },
            dismissButton = { ButtonWrapper(onDismiss)() },
            title = DialogComposables.confirmButtonLambda,
            text = DialogComposables.cancelButtonLambda,
    )
}

@Composable
fun CertificationNotesRoute(
        query: String,
        viewModel: CertificationNotesViewModel,
        action: () -> Unit,
) {
    val viewState by viewModel.viewState.collectAsState()
    // Runs again only when query changes; notesFlow replays the latest value to later collectors.
    LaunchedEffect(query) { EmitNoteLambda(viewModel, query)() }
    // A new SearchQueryHandler is built on every recomposition.
    CertificationNotesContent(viewState, action, SearchQueryHandler(viewModel))
}
