package app.form

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.pathpicker.PathPickerScreen
import app.ui.pathpicker.PathPickerSheet
import java.nio.file.Paths

/**
 * Shows the document viewer that fits the current [DocumentAction]: one clause's page, or the
 * whole document. Either is shown as a preview once it is confirmed.
 */
@Composable
internal fun FileStateContent(
    state: MutableState<DocumentAction>,
    onLoaded: (DocumentDownloadAcquisitionData) -> Unit,
    fileState: DocumentDownloadAcquisitionData,
) {
    val onClose = { state.value = DocumentAction.Hide }
    when (val value = state.value) {
        is DocumentAction.Clause -> {
            // Paths.get throws InvalidPathException if the stored path is not a valid path.
            val path = Paths.get(value.downloadedDocument.downloadedFile.relativeFilePath)
            // A null title is shown as an empty string.
            PathPickerSheet(value.document.title ?: "", value.clause.page, value.clause.confirmed, path, onClose, ClauseUpdateAction(onLoaded, fileState, value))
        }
        is DocumentAction.Document -> {
            val path = Paths.get(value.downloadedDocument.downloadedFile.relativeFilePath)
            PathPickerScreen(
                value.document.title ?: "", path, value.downloadedDocument.confirmed, onClose,
                ResetDocumentAction(onLoaded, fileState, value), FileOpenAction(onLoaded, fileState, value),
            )
        }
        DocumentAction.Hide -> Unit
    }
}
