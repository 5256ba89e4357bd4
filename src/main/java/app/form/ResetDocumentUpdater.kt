package app.form

object ResetDocumentUpdater : (DocumentInteraction) -> DocumentInteraction {
    /**
     * Only confirmed is reset to null; the other fields are copied unchanged.
     */
    override fun invoke(document: DocumentInteraction): DocumentInteraction {
        return document.copy(confirmed = null)
    }
}
