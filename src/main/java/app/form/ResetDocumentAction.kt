package app.form

class ResetDocumentAction(
    val onUpdated: (DocumentDownloadAcquisitionData) -> Unit,
    val state: DocumentDownloadAcquisitionData,
    val documentState: DocumentAction.Document
) : () -> Unit {

    /**
     * Marks scrolledToEnd through ClearDocumentUpdater, leaving confirmed untouched, then reports
     * the result.
     */
    override fun invoke() {
        val document = documentState.document
        val newValue = updateEntryValue(state, document, ClearDocumentUpdater)
        onUpdated(newValue)
    }
}
