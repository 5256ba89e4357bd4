/*
 * Binds a document and a clause to a handler as a no-argument callback, forwarding both on each
 * call like ClauseCallback.
 */
package app.form

internal class DocumentCallback(
    val handler: ClauseSelectHandler,
    val document: DocumentInteraction,
    val clause: DocumentPageClause,
) : () -> Unit {

    override fun invoke() {
        handler(document, clause)
    }

}
