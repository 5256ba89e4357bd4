/*
 * Shows a form item's documents as a scrolling list of cards with download progress, open buttons
 * once downloaded, and a row per page clause. formScreen gets a DocumentDownloader view model for
 * the current ViewModelStoreOwner and passes its token-keyed result and progress maps to
 * formContent. formContent runs filterMissingDownloads once and reruns buildDocumentsState
 * whenever results change. It also shows a dismissable dialog while the shared action state is not
 * Hide. Changed acquisition data goes back to the caller through onDataChange; updateEntryValue
 * builds such a copy with one document's interaction replaced.
 */
package app.form

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.flows.item.FormItem
import app.ui.resolution.LocalScreenResolution
import fenlelia.rememberFlowViewModel
import app.highlight.FileDataWithTextHighlight
import java.nio.file.Paths

/** Marks a document read (or one of its clauses) from the card. */
typealias DocumentLoadHandler = (DocumentInteraction) -> Unit

/** Opens a clause's page of a document. */
typealias ClauseSelectHandler = (DocumentInteraction, DocumentPageClause) -> Unit

@Composable
fun formScreen(formInput: FormItem.DocumentItem, data: DocumentDownloadAcquisitionData, onDataChange: (DocumentDownloadAcquisitionData) -> Unit) {
    // Fails fast with an error when no owner is provided, so hiltViewModel always gets a non-null
    // owner.
    val owner = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // hiltViewModel returns the same instance for the same owner across recompositions, so its
    // state maps survive recomposition.
    val viewModel: DocumentDownloader = hiltViewModel(owner)
    // Not remembered, so a new launcher wrapping the same view model is built on every
    // recomposition.
    val launcher = DocumentDownloadLauncher(viewModel)
    formContent(formInput, viewModel.resultsByToken, viewModel.progressByToken, data, launcher, onDataChange)
}

@Composable
internal fun formContent(formInput: FormItem.DocumentItem, resultsByToken: SnapshotStateMap<String, FileDataWithTextHighlight?>, progressByToken: SnapshotStateMap<String, Float>, data: DocumentDownloadAcquisitionData, launcher: DocumentDownloadLauncher, onDataChange: (DocumentDownloadAcquisitionData) -> Unit) {
    // Documents without a token are dropped, and a null list gives an empty one: three documents
    // with one null token yield two DocumentInfo entries.
    val downloadableItems = formInput.documents.orEmpty().mapNotNull { item -> item.token?.let { DocumentInfo(it, item.title) } }
    // Keyed on Unit, so this runs once when formContent enters composition and keeps the first
    // launcher, items and data it captured.
    LaunchedEffect(Unit) { filterMissingDownloads(launcher, downloadableItems, data) }
    // Reading the SnapshotStateMap here makes recomposition follow its changes. The plain copy
    // compares by content, so the effect below restarts only when a token's result actually
    // changes.
    val results = resultsByToken.toMap()
    // Gets the live map, not the copy, so it reads the latest results when it runs.
    LaunchedEffect(results) { buildDocumentsState(data, resultsByToken, onDataChange) }
    // Starts at Hide and is shared with LazyListBuilder and FileStateContent, either of which can
    // set it.
    val actionState = remember { mutableStateOf<DocumentAction>(DocumentAction.Hide) }
    val action by actionState
    androidx.compose.foundation.lazy.LazyColumn(contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp), verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(16.dp)) {
        // LazyListBuilder returns a function that is applied to this LazyListScope to add the
        // items.
        app.form.LazyListBuilder(downloadableItems, formInput, data, progressByToken, onDataChange, actionState)(this)
    }
    if (action != DocumentAction.Hide) {
        // Remembered so the lambda keeps its identity; setting Hide removes the dialog on the next
        // composition.
        val onDismiss = remember { { actionState.value = DocumentAction.Hide } }
        app.ui.components2.DismissableDialog(onDismiss) { FileStateContent(actionState, onDataChange, data) }
    }
}

@Composable
fun formItemRow(interaction: DocumentInteraction, clause: DocumentPageClause, selector: ClauseSelectHandler) {
    androidx.compose.foundation.layout.Row(modifier = Modifier.padding(top = 8.dp), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        // A confirmed clause gets the plain icon; an unconfirmed one is tinted with the screen's
        // panelOnBg colour.
        if (clause.confirmed) Image(painter = painterResource(2131231241), contentDescription = null, modifier = Modifier.size(16.dp))
        else Image(painter = painterResource(2131231382), contentDescription = null, modifier = Modifier.size(16.dp), colorFilter = ColorFilter.tint(LocalScreenResolution.current.panelOnBg))
        Image(painter = painterResource(2131231308), contentDescription = null, modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp).size(40.dp))
        // The clause's page is formatted into the string resource.
        androidx.compose.material3.Text(text = stringResource(2131887659, clause.page), modifier = Modifier.weight(1f).padding(start = 8.dp), style = MaterialTheme.typography.bodyMedium)
        // The action control appears only once the whole document interaction is confirmed. A
        // confirmed clause then gets a checked switch with ClauseCallback, and an unconfirmed one
        // a text row with DocumentCallback.
        if (interaction.confirmed) {
            if (clause.confirmed) app.ui.components2.SwitchRow(modifier = Modifier.defaultMinSize(minWidth = 64.dp), checked = true, label = stringResource(2131887658), onClick = ClauseCallback(selector, interaction, clause))
            else app.ui.components2.TextFieldRow(modifier = Modifier.defaultMinSize(minWidth = 64.dp), text = stringResource(2131887658), onClick = DocumentCallback(selector, interaction, clause))
        }
    }
}

@Composable
fun formItemCard(modifier: Modifier = Modifier, flow: fenlelia.FlowHandler = rememberFlowViewModel(), state: DownloadState, loader: DocumentLoadHandler, selector: ClauseSelectHandler) {
    app.ui.components2.ContentSurface {
        androidx.compose.foundation.layout.Column(modifier = modifier.padding(horizontal = 12.dp, vertical = 8.dp), verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top, horizontalAlignment = androidx.compose.ui.Alignment.Start) {
            androidx.compose.foundation.layout.Row(horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                // True only for a downloaded, confirmed document; Downloading and any other state
                // show the tinted icon.
                val isConfirmed = state is DownloadState.Downloaded && state.document.confirmed
                if (isConfirmed) Image(painter = painterResource(2131231241), contentDescription = null, modifier = Modifier.size(16.dp))
                else Image(painter = painterResource(2131231382), contentDescription = null, modifier = Modifier.size(16.dp), colorFilter = ColorFilter.tint(LocalScreenResolution.current.panelOnBg))
                Image(painter = painterResource(2131231281), contentDescription = null, modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp).size(40.dp))
                // Falls back to the string resource when the state has no name.
                androidx.compose.material3.Text(text = state.name ?: stringResource(2131887657), modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                if (state is DownloadState.Downloaded) {
                    val path = state.document.downloadedFile.relativeFilePath
                    // Both buttons get the same flow, path, loader and document and differ only in
                    // style and action type.
                    if (state.document.confirmed) {
                        app.ui.components2.SecondaryButton(text = stringResource(2131887658), modifier = Modifier.defaultMinSize(minWidth = 64.dp), onClick = OpenFileAction(flow, path, loader, state.document))
                    } else {
                        app.ui.components2.PrimaryButton(text = stringResource(2131887658), modifier = Modifier.defaultMinSize(minWidth = 64.dp), onClick = OpenFileRetryAction(flow, path, loader, state.document))
                    }
                } else if (state is DownloadState.Downloading) {
                    // Progress is given as a lambda, so it is read when drawing; Material3 expects
                    // it in the range 0 to 1.
                    androidx.compose.material3.LinearProgressIndicator(progress = { state.progress }, modifier = Modifier.defaultMinSize(minWidth = 64.dp).width(64.dp))
                }
            }
            // Clause rows exist only after download, and each gets the document interaction so it
            // can check its confirmation.
            if (state is DownloadState.Downloaded) {
                for (clause in state.document.pageClauses) formItemRow(state.document, clause, selector)
            }
        }
    }
}

fun updateEntryValue(data: DocumentDownloadAcquisitionData, item: DocumentInfo, update: DocumentInteraction.() -> DocumentInteraction): DocumentDownloadAcquisitionData {
    // Only the entry whose key equals item.token is transformed. For {a: x, b: y} with token b the
    // result is {a: x, b: update(y)}, in the same order. With no matching key the copy equals the
    // input by content.
    return data.copy(documents = data.documents.mapValues { (key, value) -> if (key == item.token) update(value) else value })
}
