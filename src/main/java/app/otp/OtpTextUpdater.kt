package app.otp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Autofill callback that replaces the whole field with the filled-in text, discarding anything
 * typed before. "123456" puts the cursor at 6.
 */
internal class OtpTextUpdater(
    private val codeState: MutableState<TextFieldValue>
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // Cursor goes to the end of the filled-in code.
        val length = text.length
        this.codeState.value = TextFieldValue(text, TextRange(length, length))
    }
}
