/*
 * Shows the archive as a search field, a lazy list built by CertificationListContent, and dialogs
 * for a row's duplicate and delete choices. Two remembered holders, toDuplicate and toDelete, are
 * shared between the list, which sets them, and the dialogs, which clear them. A non-null value in
 * a holder is what shows its dialog. A derived end-of-list flag drives paging, focus is dropped
 * while a dialog is open, and the view model's effect channel closes the duplicate dialog and
 * opens the new draft.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.stringResource
import app.R
import app.navigation.Route
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.window.Dialog
import app.archive.effect.ArchiveEffect
import app.archive.model.ArchiveCertificationItemUiModel
import app.archive.ui.CertificationListContent
import app.archive.ui.DismissWhenTrueCoroutine
import app.archive.ui.InvokeWhenTrueCoroutine
import app.archive.ui.IsLastItemPredicate
import app.archive.ui.SyncViewModel
import app.deletedialog.DeleteDialogs
import app.deletedialog.DuplicateDialogContent
import sync.status.SyncState
import app.navigation.Destination

/**
 * The archive route: a search field over the signed-in user's certifications (its settings icon opens
 * the report settings); a row (CertificationListContent) opens the certification, its long press opens
 * its menu (make again, delete), and reaching the list's end loads the next page.
 */
@Composable
fun ComposableReportScreen(
    screen: Destination,
    navController: NavController,
    viewModel: SyncViewModel = hiltViewModel()
) {
    // Each new state from the view model recomposes both the search field and the list.
    val state by viewModel.state.collectAsState()
    val listState = rememberLazyListState()
    // derivedStateOf changes its value only when IsLastItemPredicate's result changes, not on
    // every scroll offset.
    val atEnd = remember { derivedStateOf(IsLastItemPredicate(listState)) }
    // The effect restarts each time the end flag flips, and it hands loadMore and the flag to
    // InvokeWhenTrueCoroutine.
    LaunchedEffect(atEnd.value) { InvokeWhenTrueCoroutine(viewModel::loadMore, atEnd)(this) }
    // The row menu's choices: the certification to make again, the one to delete.
    val toDuplicate = remember { mutableStateOf<ArchiveCertificationItemUiModel?>(null) }
    val toDelete = remember { mutableStateOf<ArchiveCertificationItemUiModel?>(null) }
    Column {
        OutlinedTextField(
            value = state.searchText,
            onValueChange = viewModel::search,
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            trailingIcon = {
                IconButton(onClick = { navController.navigate(Route.CertificationSettings.toUrl(screen)) }) {
                    Icon(Icons.Default.Settings, contentDescription = stringResource(R.string.certification_settings_title))
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
        // This is the same listState that the end flag reads, so paging follows this list's
        // scrolling.
        LazyColumn(state = listState) {
            // A row click navigates to "<route>/<id>?source=<route>". For example, route archive
            // and id 42 give archive/42?source=archive.
            CertificationListContent(state, { navController.navigate("${screen.route}/$it?source=${screen.route}") }, toDuplicate, toDelete)(this)
        }
    }
    // A row's dialog takes the search field's focus away.
    val dialogOpen = remember(toDuplicate.value, toDelete.value) { mutableStateOf(toDuplicate.value != null || toDelete.value != null) }
    val focusManager = LocalFocusManager.current
    // Restarts whenever dialogOpen changes and passes the focus manager and the flag to
    // DismissWhenTrueCoroutine.
    LaunchedEffect(dialogOpen.value) { DismissWhenTrueCoroutine(focusManager, dialogOpen)(this) }
    // While a refresh runs, the duplicate dialog's first argument is false.
    val refreshing by viewModel.refreshing.collectAsState()
    // The dialog exists only while an item is chosen, and dismissing it clears the choice.
    toDuplicate.value?.let { item ->
        Dialog(onDismissRequest = { toDuplicate.value = null }) {
            Surface { DuplicateDialogContent(!refreshing, { viewModel.duplicate(item) }, { toDuplicate.value = null }) }
        }
    }
    // Keyed on Unit, so a single collector runs for the whole time the screen is in composition
    // and is not restarted by recomposition.
    LaunchedEffect(Unit) {
        // Only DuplicatedDraftInfo is acted on; the collector passes over every other effect.
        viewModel.eventChannel.collect { effect ->
            if (effect is ArchiveEffect.DuplicatedDraftInfo) {
                // Clearing the choice closes the duplicate dialog once the draft exists.
                toDuplicate.value = null
                // The new draft opens under CertificationDestination, using the token and draft id
                // carried by the effect.
                navController.navigate(Route.ObbeVioIntroduction.introductionUrl(Destination.CertificationDestination, effect.obbeVioToken, effect.draftId))
            }
        }
    }
    // The same close lambda serves both delete choices and dismissal, so each of these paths
    // clears toDelete.
    toDelete.value?.let { item ->
        val close = { toDelete.value = null }
        // The dialog is told whether the item is synced and whether it is deletable. Its two
        // confirm callbacks call delete with true and with false respectively.
        DeleteDialogs.showDeleteDialog(
            item.syncStatus == SyncState.Synced,
            item.deletable,
            { viewModel.delete(item, true); close() },
            { viewModel.delete(item, false); close() },
            close,
        )
    }
}
