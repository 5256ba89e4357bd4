package app.form

object ClearDocumentUpdater : (DocumentInteraction) -> DocumentInteraction {
    /**
     * Marks the document read to its end; the other fields are copied unchanged.
     */
    override fun invoke(document: DocumentInteraction): DocumentInteraction {
        return document.copy(scrolledToEnd = true)
    }
}
