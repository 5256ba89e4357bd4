/*
 * Builds the edit page. PageRoute obtains a view model, PageWithViewModel starts loading for
 * aliasText and passes the collected state down, and PageContent shows the form inside a sheet.
 * Closing or pressing back with unsaved edits opens a confirm dialog instead of leaving. A
 * successful update leaves through onClick.
 */
package app.certification2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.material3.AlertDialog
import app.ui.components2.SheetScaffold

@Composable
fun PageContent(
    viewState: CertificationNameViewState,
    onClick: () -> Unit,
    onSubmit: PageQueryHandler
) {
    // Reruns on each change of updateStatus. The check runs onClick only when the new status is
    // SuccessState, so a successful update closes the page.
    LaunchedEffect(key1 = viewState.updateStatus) { ReadyCheckCoroutine(viewState, onClick).run() }

    val certification = viewState.certification
    // Keyed on certification: when a different certification arrives, the saved text is dropped
    // and rebuilt from its alias. Otherwise edits survive recreation.
    val aliasState: MutableState<String> = rememberSaveable(
        certification,
        init = remember(viewState) { TitleTextProvider(viewState) }
    )
    val dialogState = remember { mutableStateOf(false) }
    // With unsaved edits, leaving the page first asks for confirmation.
    val isDirty = aliasState.value != (certification?.alias ?: "")
    BackHandler(
        enabled = isDirty,
        onBack = remember { SetFlagTrueAction(dialogState) },
    )
    SheetScaffold(
        onClose = remember(isDirty, onClick) {
            ToggleOrRunAction(
                isDirty = isDirty,
                onClick = onClick,
                stateHolder = dialogState,
            )
        },
    ) { contentPadding ->
        ContentPaddingContent(aliasState, viewState, onSubmit, contentPadding)
    }
    // Dismissing hides the dialog and keeps the edits. Confirming hides it and leaves through
    // onClick.
    if (dialogState.value) {
        @Suppress("UNCHECKED_CAST")
        val onDismissRequest = remember { ResetOrGetAction(dialogState, 0) } as () -> Unit
        val onConfirm = remember(onClick) { ClearFlagAction(onClick, dialogState) }
        ScaffoldWithActions(onDismissRequest = onDismissRequest, onConfirm = onConfirm)
    }
}

@Composable
fun PageRoute(
    aliasText: String,
    onClick: () -> Unit
) {
    PageWithViewModel(aliasText = aliasText, viewModel = hiltViewModel(), onClick = onClick)
}

@Composable
fun PageWithViewModel(
    aliasText: String,
    viewModel: CertificationNameViewModel,
    onClick: () -> Unit
) {
    val viewState = viewModel.viewState.collectAsState()
    // Keyed on aliasText, so the load runs again only when a different alias is passed in.
    LaunchedEffect(aliasText) { LoadPageCoroutine(viewModel, aliasText).run() }

    PageContent(
        viewState = viewState.value,
        onClick = onClick,
        onSubmit = PageQueryHandler(viewModel),
    )
}

@Composable
fun ScaffoldWithActions(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit
) {
    // Outside taps and the dismiss button share onDismissRequest.
    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        confirmButton = { ErrorMessageContent(onConfirm) },
        dismissButton = { ActionBarContent(onDismissRequest) },
        title = dialogTitleContent,
        text = dialogMessageContent,
    )
}
