package app.form

object ClearDocumentUpdater : (DocumentInteraction) -> DocumentInteraction {
    /**
     * Only scrolledToEnd is reset to null; the other fields are copied unchanged.
     */
    override fun invoke(document: DocumentInteraction): DocumentInteraction {
        return document.copy(scrolledToEnd = null)
    }
}
