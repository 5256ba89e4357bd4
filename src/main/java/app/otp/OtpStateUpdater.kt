/*
 * Replaces the shared code state with each value the text field reports, keeping the text and
 * selection exactly as given.
 */
package app.otp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class OtpStateUpdater(
    private val codeState: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(state: TextFieldValue) {
        codeState.value = state
    }
}
