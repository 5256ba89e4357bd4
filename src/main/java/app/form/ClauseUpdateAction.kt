/*
 * Confirms a clause: rebuilds its document's entry in state, marking confirmed on page clauses
 * matching the clause's page, then reports the new state through onUpdated.
 */
package app.form

class ClauseUpdateAction(
    val onUpdated: (DocumentDownloadAcquisitionData) -> Unit,
    val state: DocumentDownloadAcquisitionData,
    val clauseState: DocumentAction.Clause
) : () -> Unit {

    override fun invoke() {
        val document = clauseState.document
        val newValue = updateEntryValue(state, document) {
            copy(pageClauses = pageClauses.map { pageClause ->
                if (pageClause.page == clauseState.clause.page) {
                    pageClause.copy(confirmed = true)
                } else {
                    pageClause
                }
            })
        }
        onUpdated(newValue)
    }
}
