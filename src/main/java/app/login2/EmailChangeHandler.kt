/*
 * Replaces the shared text-field state with newly typed text and places the cursor at the end of
 * that text.
 */
package app.login2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal class EmailChangeHandler(
    private val emailState: MutableState<TextFieldValue>,
) : (String) -> Unit {

    override fun invoke(value: String) {
        // The selection collapses at value.length, so the caret sits after the last character. For
        // "abc" it is TextRange(3, 3).
        emailState.value = TextFieldValue(
            text = value,
            selection = TextRange(value.length, value.length),
        )
    }
}
