package app.otp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class PhoneSelectionLambda internal constructor(var onSelect: (String) -> Unit, var state: MutableState<TextFieldValue>) : () -> Unit {
    override fun invoke() {
        // Reads the field text at click time, not at construction; it may be empty.
        val phone = state.value.text
        onSelect(phone)
    }
}
