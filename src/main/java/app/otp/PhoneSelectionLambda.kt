/*
 * Passes the text field's current text to onSelect, read at call time rather than when
 * constructed.
 */
package app.otp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class PhoneSelectionLambda internal constructor(var state: MutableState<TextFieldValue>, var onSelect: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        val phone = state.value.text
        onSelect(phone)
    }
}
