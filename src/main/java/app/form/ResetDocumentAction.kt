package app.form

class ResetDocumentAction(
    val onUpdated: (DocumentDownloadAcquisitionData) -> Unit,
    val state: DocumentDownloadAcquisitionData,
    val documentState: Document
) : () -> Unit {

    /**
     * Resets scrolledToEnd through ClearDocumentUpdater, leaving confirmed untouched, then reports
     * the result.
     */
    override fun invoke() {
        val document = documentState.document
        val newValue = state.updateDocument(document, ClearDocumentUpdater)
        onUpdated(newValue)
    }
}
