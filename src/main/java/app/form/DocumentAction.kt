/*
 * Describes what the document view shows: nothing (Hide), a whole document, or one page clause,
 * each paired with its interaction.
 */
package app.form

sealed interface DocumentAction {

    data object Hide : DocumentAction

    data class Document(
        val document: DocumentInfo,
        val downloadedDocument: DocumentInteraction,
    ) : DocumentAction

    data class Clause(
        val document: DocumentInfo,
        val downloadedDocument: DocumentInteraction,

        val clause: DocumentPageClause,
    ) : DocumentAction

}
