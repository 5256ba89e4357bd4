/*
 * Returns a copy of the interaction with opened set to true and every other field unchanged.
 */
package app.form

internal object DocumentUpdater : (DocumentInteraction) -> DocumentInteraction {

    override fun invoke(updater: DocumentInteraction): DocumentInteraction {
        val newUpdater = updater.copy(opened = true)
        return newUpdater
    }

}
