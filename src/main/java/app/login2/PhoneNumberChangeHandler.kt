/*
 * Replaces the phone field with new text and puts the cursor at its end. For "0123" the selection
 * becomes 4..4, and any earlier selection is dropped.
 */
package app.login2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class PhoneNumberChangeHandler(
    private val phoneState: MutableState<TextFieldValue>
) : (String) -> Unit {

    override fun invoke(text: String) {
        val pos = text.length
        phoneState.value = TextFieldValue(
            text = text,
            selection = TextRange(pos, pos)
        )
    }
}
