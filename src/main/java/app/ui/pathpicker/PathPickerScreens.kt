/*
 * Three composable entry points each get a PathPickerViewModel from Hilt, resolve the given path
 * under the files directory, copy it to a temporary location and hand that copy to one shared
 * private modal. They differ only in title, page selection and which callbacks are wired to
 * confirm and select. The modal owns a single rejectChanges flag that both its bottom bar and its
 * thumbnail content read.
 */
package app.ui.pathpicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.pdf.ui.PageRange2
import app.storage2.PathResolver
import app.ui.components2.ModalSheetType
import app.ui.components2.SheetScaffold
import java.nio.file.Path

/**
 * Shows all pages with no title and no confirmation step, and does nothing on confirm or select;
 * dismissing navigates up.
 */
@Composable
internal fun PathPickerRoute(
    path: Path,
    navigateUp: () -> Unit,
) {
    val viewModel: PathPickerViewModel = hiltViewModel()
    val pathResolver: PathResolver = viewModel
        .pathsResolver
    val localPath = pathResolver.filesDirPath(path)
    val tempPath = pathResolver.copyToTemp(localPath)
    PathPickerModal(
        path = tempPath,
        title = null,
        selection = PageRange2.AllPages(withConfirm = false),
        onDismiss = navigateUp,
        onConfirm = { },
        onSelect = { },
    )
}

/**
 * Shows only the given page and requires confirmation unless previewing; select runs
 * clauseUpdateAction and confirm does nothing.
 */
@Composable
internal fun PathPickerSheet(
    title: String,
    page: Int,
    isPreview: Boolean,
    path: Path,
    navigateUp: () -> Unit,
    clauseUpdateAction: () -> Unit,
) {

    val viewModel: PathPickerViewModel = hiltViewModel()
    val pathResolver: PathResolver = viewModel
        .pathsResolver
    val localPath = pathResolver.filesDirPath(path)
    val tempPath = pathResolver.copyToTemp(localPath)
    PathPickerModal(
        path = tempPath,
        title = title,
        selection = PageRange2.SinglePage(
            page = page,
            withConfirm = isPreview.not(),
        ),
        onDismiss = navigateUp,
        onConfirm = { },
        onSelect = clauseUpdateAction
    )
}

/**
 * Shows all pages and requires confirmation unless previewing; confirm runs resetAction and select
 * runs fileOpenAction.
 */
@Composable
internal fun PathPickerScreen(
    title: String,
    path: Path,
    isPreview: Boolean,
    navigateUp: () -> Unit,
    resetAction: () -> Unit,
    fileOpenAction: () -> Unit,
) {
    val viewModel: PathPickerViewModel = hiltViewModel()
    val pathResolver: PathResolver = viewModel
        .pathsResolver
    val localPath = pathResolver.filesDirPath(path)
    val tempPath = pathResolver.copyToTemp(localPath)
    PathPickerModal(
        path = tempPath,
        title = title,
        selection = PageRange2.AllPages(withConfirm = isPreview.not()),
        onDismiss = navigateUp,
        onConfirm = resetAction,
        onSelect = fileOpenAction,
    )
}

/**
 * Puts the attachment actions and the file thumbnail into a modal sheet whose close action calls
 * onDismiss.
 */
@Composable
private fun PathPickerModal(
    path: Path,
    title: String?,
    selection: PageRange2,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onSelect: () -> Unit,
) {

    // It is remembered so the flag survives recomposition, and it starts as false, so changes are
    // not rejected at first.
    val rejectChanges: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    // The continue button runs onSelect and then dismisses the sheet, so the action fires while
    // the sheet is still shown.
    SheetScaffold(
        sheetType = ModalSheetType.MODAL,
        title = title,
        onClose = onDismiss,
        bottomBar = AttachmentContent(selection, onSelect, onDismiss, rejectChanges),
        // Reads the same rejectChanges state that the bottom bar above reads.
        content = FileThumbnail(path, selection, onConfirm, rejectChanges),
    )
}
