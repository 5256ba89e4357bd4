/*
 * Shows one certification record as a page. The stateful entry collects the view model's report
 * state and starts its tracking and loading effects. It turns deletion results into navigation or
 * errors, forwards view-model events, and hands the state plus plain callbacks to ObbeVioContent.
 * The content composable keeps local UI flags (delete dialog, menus, bottom sheet, selected
 * attachment) and builds the title, bottom buttons, overflow menu and body from whether the state
 * is Loading, Empty or Data. FileList is a thin wrapper that draws attachment groups and draws
 * nothing for an empty list.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.R
import app.files2.Certification
import app.state2.LoadState
import app.cache.cleanup.ContextHolder
import app.cache.cleanup.DocumentCopier
import app.cache.cleanup.FileShareHelper
import app.cache.cleanup.FileSharer
import app.deletedialog.DeleteDialogs
import app.ui.components2.AppLoader
import app.ui.components2.PanelLayout
import app.ui.components2.PrimaryButton as PrimaryActionButton
import app.ui.components2.SecondaryButton as SecondaryActionButton
import app.ui.components2.SheetScaffold as ZendaRenPage
import androidx.compose.material.icons.filled.Description
import java.nio.file.Path

/**
 * This binds the view model to ObbeVioContent. Side effects run here and the content gets plain
 * callbacks.
 */
@Composable
fun ObbeVioScreen(
    viewModel: SyncStateViewModel = viewModel(),
    path: String?,
    navigateUp: () -> Unit,
    openReportPreview: (Path) -> Unit,
    onFileClick: (Path) -> Unit,
    editNotes: () -> Unit,
    editName: () -> Unit,
    onError: (String) -> Unit,
    onEvent: (String, String) -> Unit,
) {
    // Every emission of reportDataFlow recomposes the screen, and all the branches below read this
    // one snapshot.
    val syncState by viewModel.reportDataFlow.collectAsState()

    // Track screen view
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this block runs once when the screen enters composition, not on
        // recomposition. Inside the one effect coroutine, the ViewModelLaunch result is invoked
        // before the ScreenViewTracker result.
        ViewModelLaunch(viewModel, "true_link_screen")(this)
        ScreenViewTracker(viewModel)(this)
    }

    // Initialize with the provided path
    LaunchedEffect(path) { viewModel.initialViewModelLaunch(path) }

    // React to changes of the deletion status
    val reportData = syncState as? ReportState.Data
    // A finished delete comes as Empty, which carries no status of its own.
    val deletionStatus = if (syncState == ReportState.Empty) LoadState.SuccessState else reportData?.deletionStatus
    // Keyed on deletionStatus, so each change of status cancels the previous collector run and
    // starts a new one; Loading yields a null key. Example: Data with a pending status followed by
    // Empty moves the key to SuccessState, and the collector receives navigateUp and onError.
    LaunchedEffect(deletionStatus) { viewModel.onActionCollector(deletionStatus, navigateUp, onError) }

    // Forward view-model events to the caller
    LaunchedEffect(Unit) { viewModel.pendingStates.collect { onEvent(it.draftId, it.obbeVioToken) } }

    // Arguments are positional, so their order must match ObbeVioContent's parameters. File, notes
    // and name clicks are wrapped in new lambdas, and the remaining actions are view-model method
    // references.
    ObbeVioContent(
        syncState,
        navigateUp,
        ReportOpener(viewModel, openReportPreview)::invoke,
        { onFileClick(it) },
        { editNotes() },
        { editName() },
        viewModel::showMap,
        viewModel::onShare,
        viewModel::delete,
        viewModel::onDuplicateObbeVio,
        viewModel::restartUpload,
    )
}

/**
 * Stateless body of the screen: it only reads viewState and calls the callbacks it is given,
 * keeping its UI flags in remembered MutableState holders.
 */
@Composable
fun ObbeVioContent(
    viewState: ReportState,
    navigateUp: () -> Unit,
    openReportPreview: (Path) -> Unit,
    onFileClick: (Path) -> Unit,
    editNotes: () -> Unit,
    editName: () -> Unit,
    onOpenMap: () -> Unit,
    onShare: () -> Unit,
    deleteCertification: (Boolean) -> Unit,
    duplicateObbeVio: () -> Unit,
    restartUpload: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val showDeleteDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // These helpers are remembered without a key, so they keep the first context for as long as
    // this composable stays in composition.
    val shareHelper = remember { FileShareHelper(context) }
    val documentCopier = remember { DocumentCopier(context) }
    val contextHolder = remember { ContextHolder(context) }
    val fileSharer = remember { FileSharer(context) }
    val listState = rememberLazyListState()
    // Starts as null and is handed to the scrolling body as its selection holder.
    val pendingDeleteObbeVioPath = remember { mutableStateOf<ReportState.AttachmentData?>(null) }
    // Cleared by the share button and passed to the body as showEmpty; it is a separate flag from
    // menuExpanded in the actions slot.
    val showMenu = remember { mutableStateOf(false) }
    val showBottomSheet = remember { mutableStateOf(false) }
    // Data uses the alias, or the string resource when the alias is null; Loading and Empty give a
    // null title.
    val obbeVioTitle = when (viewState) {
        is ReportState.Data -> viewState.certification.alias ?: stringResource(R.string.message_true_link)
        ReportState.Loading -> null
        ReportState.Empty -> null
    }

    ZendaRenPage(
        title = obbeVioTitle,
        bottomBar = {
            if (viewState is ReportState.Data) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Both buttons depend on the same canViewReport flag, so they appear together
                    // or not at all.
                    if (viewState.canViewReport) {
                        val onClick = remember { { showBottomSheet.value = true } }
                        PrimaryActionButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(2131886230),
                            icon = rememberVectorPainter(Icons.Filled.Description),
                            onClick = onClick,
                        )
                    }
                    if (viewState.canViewReport) {
                        // Keyed on onShare, so a new share callback rebuilds the click lambda
                        // instead of calling a stale one.
                        val onClick = remember(onShare) {
                            {
                                showMenu.value = false
                                onShare()
                            }
                        }
                        SecondaryActionButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(2131886245),
                            icon = rememberVectorPainter(Icons.Rounded.Share),
                            onClick = onClick,
                        )
                    }
                }
            }
        },
        actions = {
            if (viewState is ReportState.Data) {
                // This state lives inside the Data branch, so it resets to closed whenever the
                // state leaves Data and later returns.
                val menuExpanded = remember { mutableStateOf(false) }
                // The flags are compared with true, so a null value counts as not editable.
                val canEditName = viewState.canEditTitle == true
                val canEditNotes = viewState.canEditNotes == true
                val notes = viewState.certification.notes
                // hasNotes is false for both null and empty notes.
                val hasNotes = !notes.isNullOrEmpty()
                val openMenu = remember { { menuExpanded.value = true } }
                IconButton(onClick = openMenu) {
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
                val closeMenu = remember { { menuExpanded.value = false } }
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = closeMenu) {
                    // The MutableState holders are passed as they are, not their values, which
                    // lets the menu items write to menuExpanded and showDeleteDialog.
                    ObbeVioMenuItems(
                        canEditName = canEditName,
                        editName = editName,
                        canEditNotes = canEditNotes,
                        editNotes = editNotes,
                        menuExpanded = menuExpanded,
                        hasNotes = hasNotes,
                        showDeleteDialog = showDeleteDialog,
                    )
                }
            }
        },
        onClose = navigateUp,
        content = { contentPadding ->
            when (viewState) {
                // Loading shows the loader, and Empty leaves the body blank.
                ReportState.Loading -> AppLoader()
                ReportState.Empty -> Unit
                is ReportState.Data -> PanelLayout(contentPadding = contentPadding) {
                    // onAction casts its argument to Path, so any other type fails at the cast.
                    ScrollableColumnContent(
                        model = viewState,
                        onRefresh = restartUpload,
                        resultStore = contextHolder,
                        onDismiss = duplicateObbeVio,
                        onSelect = { onFileClick(it.relativeFilePath) },
                        onDetails = onOpenMap,
                        onAction = { openReportPreview(it as Path) },
                        selected = pendingDeleteObbeVioPath,
                        dataSource = coroutineScope,
                        copier = documentCopier,
                        context = context,
                        theme = shareHelper,
                        navigator = fileSharer,
                        showLoading = showBottomSheet,
                        showEmpty = showMenu,
                    )
                }
            }
        },
    )

    // The dialog is drawn outside the page, and only while its flag is set and the state is Data.
    if (showDeleteDialog.value) {
        when (viewState) {
            is ReportState.Data -> {
                val obbeVio = viewState.certification
                // Only the exact Uploaded status counts; every other upload status passes false.
                val isUploaded = obbeVio.uploadStatus == Certification.UploadStatus.Uploaded
                // Confirm and cancel both clear the flag before calling deleteCertification, with
                // true and false respectively. Dismiss only clears the flag and never requests a
                // delete.
                val onConfirm =
                    remember(deleteCertification) {
                        {
                            showDeleteDialog.value = false
                            deleteCertification(true)
                        }
                    }
                val onCancel =
                    remember(deleteCertification) {
                        {
                            showDeleteDialog.value = false
                            deleteCertification(false)
                        }
                    }
                val onDismiss = remember { { showDeleteDialog.value = false } }
                DeleteDialogs.showDeleteDialog(isUploaded, obbeVio.deletable, onConfirm, onCancel, onDismiss)
            }
            ReportState.Loading -> Unit
            ReportState.Empty -> Unit
        }
    }
}


/**
 * Shows attachment groups and forwards the relative file path of a clicked attachment.
 */
@Composable
fun FileList(list: List<ReportState.AttachmentGroup>, onFileClick: (Path) -> Unit) {
    // An empty list returns before emitting any UI, so nothing takes up space.
    if (list.isEmpty()) {
        return
    }
    showAttachments(modifier = Modifier.fillMaxWidth(), attachments = list, onAttachmentClick = { onFileClick(it.relativeFilePath) })
}
