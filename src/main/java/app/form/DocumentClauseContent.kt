/*
 * A composable lambda object that renders one page clause row of a document through formItemRow,
 * passing the selection handler along.
 */
package app.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class DocumentClauseContent(
    val modifier: Modifier,
    val document: DocumentInteraction,
    val clause: DocumentPageClause,
    val handler: ClauseSelectHandler,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        formItemRow(document, clause, handler)
    }

}
