package app.form

object ResetDocumentUpdater : (DocumentInteraction) -> DocumentInteraction {
    /**
     * Marks the document confirmed; the other fields are copied unchanged.
     */
    override fun invoke(document: DocumentInteraction): DocumentInteraction {
        return document.copy(confirmed = true)
    }
}
