package app.form

import kotlin.jvm.internal.Lambda

/** Passes the file state updated with the screen's item to [onLoaded]. */
class FileOpenAction(
    val onLoaded: (DocumentDownloadAcquisitionData) -> Unit,
    val fileState: DocumentDownloadAcquisitionData,
    val screen: DocumentAction.Document,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val item = screen.document
        val update = ResetDocumentUpdater
        // Marks the screen's document confirmed in a new state, then hands it to
        // onLoaded.
        val updated = updateEntryValue(fileState, item, update)
        onLoaded.invoke(updated)
    }
}
