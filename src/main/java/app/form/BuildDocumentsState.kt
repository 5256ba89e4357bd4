/*
 * Merges downloaded files into the acquisition state and passes the new state to onLoaded. Each
 * non-null download becomes a DocumentInteraction with every flag false and one unconfirmed clause
 * per page.
 */
package app.form

import app.highlight.FileDataWithTextHighlight

internal fun buildDocumentsState(
    state: DocumentDownloadAcquisitionData,
    downloads: Map<String, FileDataWithTextHighlight?>,
    onLoaded: (DocumentDownloadAcquisitionData) -> Unit,
) {
    val documents = state.documents.toMutableMap()

    // Entries whose data is null are skipped, so a failed or missing download adds no entry.
    downloads.forEach { (name, data) ->
        data?.run {
            val pages = pages.map { page ->
                DocumentPageClause(
                    opened = false,
                    page = page.page,
                    confirmed = false,
                )
            }

            // putIfAbsent keeps any interaction already stored under this name, so recorded
            // progress is not reset by a repeated download.
            documents.putIfAbsent(
                name,
                DocumentInteraction(
                    downloadedFile = this.data,
                    opened = false,
                    confirmed = false,
                    scrolledToEnd = false,
                    pageClauses = pages,
                )
            )
        }

    }

    state.copy(documents = documents.toMap())
        .let(onLoaded)
}
