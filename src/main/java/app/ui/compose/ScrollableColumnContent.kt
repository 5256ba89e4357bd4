/*
 * Lays out the loaded report screen, with a sync status strip followed by a padded column of
 * summary facts, report file buttons, the attachment list, certification notes and a map preview.
 * An attachment tap goes into selected, which keeps a file-actions sheet open until it is cleared.
 * showLoading and showEmpty open a share sheet and a duplicate dialog in the same way. Two
 * document-tree pickers copy files on dataSource: one copies the selected attachment and the other
 * copies every attachment.
 */
package app.ui.compose

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cache.cleanup.ContextHolder
import app.cache.cleanup.DocumentCopier
import app.cache.cleanup.FileShareHelper
import app.cache.cleanup.FileSharer
import app.deletedialog.ShareSheet
import app.deletedialog.duplicate as showDuplicateDialog
import app.deletedialog.showFileActions
import app.deletedialog.showSyncStatus
import app.ui.components2.ClickableButton
import app.ui.components2.TextActionButton
import android.text.format.Formatter
import androidx.compose.ui.platform.LocalContext
import app.ui.compose.ReportState.Data as Loaded
import app.ui.compose.ReportState as AuthenticityLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColumnScope.ScrollableColumnContent(
    model: AuthenticityLambda,
    onRefresh: () -> Unit,
    resultStore: ContextHolder,
    onDismiss: () -> Unit,
    onSelect: (AuthenticityLambda.AttachmentData) -> Unit,
    onDetails: () -> Unit,
    onAction: (Any) -> Unit,
    selected: MutableState<AuthenticityLambda.AttachmentData?>,
    dataSource: CoroutineScope,
    copier: DocumentCopier,
    context: Context,
    theme: FileShareHelper,
    navigator: FileSharer,
    showLoading: MutableState<Boolean>,
    showEmpty: MutableState<Boolean>,
) {
    // The cast is unchecked, so any ReportState other than Data throws ClassCastException.
    val loaded = model as Loaded

    showSyncStatus(
        modifier = Modifier.padding(horizontal = 16.dp),
        syncStatus = loaded.syncStatus,
        isPaused = loaded.cloudSyncOptedIn,
        progress = loaded.uploadProgress,
        onRetry = onRefresh,
    )

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(40.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            SummaryItems(model)
        }

        if (loaded.canViewReport) {
            // This button's own onClick does nothing, and taps are handled by the buttons that
            // AttachmentActions places inside it.
            ClickableButton(onClick = {}) {
                AttachmentActions(model, onAction)
            }
        }

        // Remembers the chosen attachment before handing it on
        val onItemClick = remember(onSelect) {
            { attachment: AuthenticityLambda.AttachmentData ->
                selected.value = attachment
                onSelect(attachment)
            }
        }
        // FileList reports a path, and the attachment is found in allAttachments by
        // relativeFilePath. first throws NoSuchElementException if no entry has that path.
        FileList(
            list = loaded.attachments,
            onFileClick = { path -> onItemClick(loaded.allAttachments.first { it.relativeFilePath == path }) },
        )

        val message = loaded.certification.notes
        if (message != null) {
            ClickableButton(onClick = {}) {
                Text(text = message)
            }
        }

        val location = loaded.locationLatLng
        // The map preview needs both a location and canViewMap being true, and it opens details
        // through onDetails.
        if (location != null && loaded.canViewMap) {
            showMapPreview(location, onDetails)
        }
    }

    // A null result means the picker was cancelled, so nothing is copied. Otherwise the selected
    // attachment's absoluteUri is copied into the chosen tree, and listOfNotNull gives an empty
    // list if selected has been cleared by then.
    val attachmentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocumentTree()
    ) { result ->
        dataSource.launch { if (result != null) copier.copyFiles(result, listOfNotNull(selected.value?.absoluteUri)) }
    }
    val attachment = selected.value
    // The sheet stays on screen while selected holds an attachment. dismissActions clears
    // selected, which removes the sheet on the next recomposition.
    if (attachment != null) {
        val dismissActions = remember { { selected.value = null } }
        showFileActions(attachment, context, theme, navigator, attachmentLauncher, dismissActions)
    }

    // Copies every entry of allAttachments, including ones that are not in the visible attachments
    // list.
    val documentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocumentTree()
    ) { result ->
        dataSource.launch { if (result != null) copier.copyFiles(result, loaded.allAttachments.map { it.absoluteUri }) }
    }
    // The share sheet uses documentLauncher for its copy-all path, and dismissing it resets
    // showLoading to false.
    if (showLoading.value) {
        val dismissShare = remember { { showLoading.value = false } }
        ShareSheet(loaded, resultStore, documentLauncher, dismissShare)
    }
    if (showEmpty.value) {
        val dismissDuplicates = remember { { showEmpty.value = false } }
        // The first argument is true only while no duplication is in progress.
        showDuplicateDialog(!loaded.obbeVioDuplicationInProgress, onDismiss, dismissDuplicates)
    }
}

/** The certification's facts in the summary row: its date, status and the size of its files. */
@Composable
fun SummaryItems(model: AuthenticityLambda) {
    val loaded = model as Loaded
    val context = LocalContext.current
    // Shows only the date part of creationDateTime, with the time of day dropped.
    Text(loaded.certification.creationDateTime.toLocalDate().toString())
    Text(loaded.certification.status.toString())
    // formatShortFileSize writes the byte count in short, rounded units for the device locale, so
    // 1,500,000 bytes shows as about 1.5 MB.
    Text(Formatter.formatShortFileSize(context, loaded.attachmentsSizeInBytes))
}

/** One button per report file (the report, its data and its certification); a tap opens it. */
@Composable
fun AttachmentActions(model: AuthenticityLambda, onAction: (Any) -> Unit) {
    // Each button shows only the file name from relativeFilePath but passes the full relative path
    // to onAction.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        (model as Loaded).reportAttachments.forEach { report ->
            TextActionButton(Modifier.fillMaxWidth(), text = report.relativeFilePath.fileName.toString(), onClick = { onAction(report.relativeFilePath) })
        }
    }
}
