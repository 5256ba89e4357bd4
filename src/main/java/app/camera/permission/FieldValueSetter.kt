package app.camera.permission

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Single-arg setter lambda that assigns a TextFieldValue to a MutableState
 */
class FieldValueSetter(private val ref: MutableState<TextFieldValue>) : (
    TextFieldValue
) -> Unit {
    /**
     * Same as TextInputSetter: the whole value is stored, selection included, unfiltered.
     */
    override fun invoke(value: TextFieldValue) {
        ref.value = value
    }
}
