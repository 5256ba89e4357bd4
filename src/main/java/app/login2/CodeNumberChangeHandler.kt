package app.login2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Replaces the code with the given text, cursor at the end
 */
class CodeNumberChangeHandler(
    val codeState: MutableState<TextFieldValue>
) : (String) -> Unit {
    /**
     * Any selection is dropped and the cursor goes to the end, e.g. "1234" gives selection 4..4.
     */
    override fun invoke(t: String) {
        val length = t.length
        codeState.value = TextFieldValue(
            text = t,
            selection = TextRange(length, length)
        )
    }
}
