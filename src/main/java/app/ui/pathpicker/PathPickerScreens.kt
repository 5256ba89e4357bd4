package app.ui.pathpicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.form.ClauseUpdateAction
import app.form.FileOpenAction
import app.form.ResetDocumentAction
import app.navigation.NavigateUpCallbackB
import app.pdf.ui.PageRange
import app.storage2.PathResolver
import app.ui.components2.ModalSheetType
import app.ui.components2.SheetScaffold
import java.nio.file.Path
import viewmodelcompose.LocalViewModelStoreOwnerProvider
import viewmodelcompose.ViewModelResolver
import viewmodelextras.CreationExtras
import viewmodelfactory.ScopeQualifierHolder

/**
 * Full-screen route that shows every page with delete turned off; confirm and select do nothing
 * here.
 */
@Composable
internal fun PathPickerRoute(
    path: Path,
    navigateUp: NavigateUpCallbackB,
) {
    // Fails fast when composed outside a ViewModelStoreOwner rather than resolving a view model
    // with no scope.
    val viewModelStoreOwner = LocalViewModelStoreOwnerProvider.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val factory = ScopeQualifierHolder.createFactory(viewModelStoreOwner)
    // Owners without a default factory get empty extras instead of failing.
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    val viewModel: PathPickerViewModel =
        ViewModelResolver.viewModel(PathPickerViewModel::class.java, viewModelStoreOwner, null, factory, extras)
    val pathResolver: PathResolver = viewModel
        .pathsResolver
    // The path is mapped into the files dir first and then copied, so the modal only ever works on
    // the temp copy.
    val localPath = pathResolver.filesDirPath(path)
    val tempPath = pathResolver.copyToTemp(localPath)
    PathPickerModal(
        path = tempPath,
        title = null,
        selection = PageRange.AllPages(deleteEnabled = false),
        onDismiss = navigateUp,
        onConfirm = { },
        onSelect = { },
    )
}

/**
 * Single-page variant. page becomes pageIndex, delete is offered only outside preview, and
 * selecting runs clauseUpdateAction.
 */
@Composable
internal fun PathPickerSheet(
    title: String,
    page: Int,
    isPreview: Boolean,
    path: Path,
    navigateUp: () -> Unit,
    clauseUpdateAction: ClauseUpdateAction,
) {

    val viewModelStoreOwner = LocalViewModelStoreOwnerProvider.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val factory = ScopeQualifierHolder.createFactory(viewModelStoreOwner)
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    val viewModel: PathPickerViewModel =
        ViewModelResolver.viewModel(PathPickerViewModel::class.java, viewModelStoreOwner, null, factory, extras)
    val pathResolver: PathResolver = viewModel
        .pathsResolver
    val localPath = pathResolver.filesDirPath(path)
    val tempPath = pathResolver.copyToTemp(localPath)
    // Confirm does nothing here; only removal triggers an action.
    PathPickerModal(
        path = tempPath,
        title = title,
        selection = PageRange.SinglePage(
            pageIndex = page,
            deleteEnabled = isPreview.not(),
        ),
        onDismiss = navigateUp,
        onConfirm = { },
        onSelect = clauseUpdateAction
    )
}

/**
 * All-pages variant. Confirm resets the document, selecting opens the file, and delete is off in
 * preview.
 */
@Composable
internal fun PathPickerScreen(
    title: String,
    path: Path,
    isPreview: Boolean,
    navigateUp: () -> Unit,
    resetAction: ResetDocumentAction,
    fileOpenAction: FileOpenAction,
) {
    val viewModelStoreOwner = LocalViewModelStoreOwnerProvider.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val factory = ScopeQualifierHolder.createFactory(viewModelStoreOwner)
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    val viewModel: PathPickerViewModel =
        ViewModelResolver.viewModel(PathPickerViewModel::class.java, viewModelStoreOwner, null, factory, extras)
    val pathResolver: PathResolver = viewModel
        .pathsResolver
    val localPath = pathResolver.filesDirPath(path)
    val tempPath = pathResolver.copyToTemp(localPath)
    PathPickerModal(
        path = tempPath,
        title = title,
        selection = PageRange.AllPages(deleteEnabled = isPreview.not()),
        onDismiss = navigateUp,
        onConfirm = resetAction,
        onSelect = fileOpenAction,
    )
}

@Composable
private fun PathPickerModal(
    path: Path,
    title: String?,
    selection: PageRange,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onSelect: () -> Unit,
) {

    // Remembered so the content and the thumbnail share one flag across recompositions.
    val rejectChanges: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    // On remove, onSelect runs before the sheet is dismissed, so the action fires while the sheet
    // is still shown.
    SheetScaffold(
        type = ModalSheetType.MODAL,
        title = title,
        onNagivationClick = onDismiss,
        content = {
            AttachmentContent(
                type = selection,
                onRemove = {
                    onSelect()
                    onDismiss()
                },
                onCancel = onDismiss,
                rejectChanges = rejectChanges,
            )
        },
    ) {
        // Reads the same rejectChanges state that the content above writes.
        FileThumbnail(
            path = path,
            page = selection,
            onDone = onConfirm,
            modifiedIfRejected = rejectChanges,
        )
    }
}
