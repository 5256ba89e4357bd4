/*
 * Binds a document and a clause to a handler as a no-argument callback.
 */
package app.form

internal class ClauseCallback(
    val handler: ClauseSelectHandler,
    val document: DocumentInteraction,
    val clause: DocumentPageClause,
) : () -> Unit {

    override fun invoke() {
        handler(document, clause)
    }

}
