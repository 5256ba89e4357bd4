/*
 * Text submit handler that hands the text to the first reference, reports false with the same text
 * to the callback, and then clears selected.
 */
package app.drafts

import app.util.MutableState2

class TextSubmit(
    private val onText: SaveDraftIdReference,
    private val onResult: DraftLoadedCallback,
    private val selected: MutableState2<Boolean>
) : (String) -> Unit {
    override fun invoke(text: String) {
        onText(text)
        onResult(false, text)
        selected.value = false
    }
}
