/*
 * Hands the launcher only the tokens that are not yet keys in state.documents, so loaded documents
 * are not fetched again.
 */
package app.form

internal fun filterMissingDownloads(
    viewModel: DocumentDownloadLauncher,
    documentNames: List<DocumentInfo>,
    state: DocumentDownloadAcquisitionData,
) {
    documentNames
        .map { it.token }
        .filterNot { state.documents.containsKey(it) }
        .let(viewModel)
}
