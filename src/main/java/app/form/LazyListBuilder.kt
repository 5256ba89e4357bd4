/*
 * Fills a lazy list with a header row and then one card per document. Each card shows download
 * progress or the saved document. Its callbacks set the shared document action state and report an
 * updated copy of state through onSelect.
 */
package app.form

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.flows.item.FormItem

class LazyListBuilder(
    val items: List<DocumentInfo>,
    val header: FormItem.DocumentItem,
    val state: DocumentDownloadAcquisitionData,
    val progressMap: SnapshotStateMap<String, Float>,
    val onSelect: (DocumentDownloadAcquisitionData) -> Unit,
    val documentState: MutableState<DocumentAction>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item {
            DocumentItemContent(header)()
        }

        // Every item gets a null content type from NullResultLambda.
        scope.items(
            count = items.size,
            key = { DocumentFileMapper(items[it]) },
            contentType = { NullResultLambda(items[it]) }
        ) {
            val info = items[it]
            val savedDocument = state.documents[info.token]
            // A document with no saved entry under its token counts as still downloading.
            val itemState = if (savedDocument == null) {
                val progress = progressMap[info.token]
                // A token missing from progressMap shows 0 progress.
                val progressValue = progress ?: 0f
                DownloadState.Downloading(info.title, progressValue)
            } else {
                DownloadState.Downloaded(info.title, savedDocument)
            }

            // Opening a downloaded document shows it. Picking a clause shows it and marks opened
            // on each page clause on that clause's page. Both then report the new state.
            formItemCard(
                state = itemState,
                loader = { downloadedDocument ->
                    documentState.value = DocumentAction.Document(info, downloadedDocument)
                    onSelect(updateEntryValue(state, info, DocumentUpdater))
                },
                selector = { document, clause ->
                    documentState.value = DocumentAction.Clause(info, document, clause)
                    onSelect(updateEntryValue(state, info) {
                        copy(pageClauses = pageClauses.map { pageClause ->
                            if (pageClause.page == clause.page) {
                                pageClause.copy(opened = true)
                            } else {
                                pageClause
                            }
                        })
                    })
                }
            )
        }
    }
}
