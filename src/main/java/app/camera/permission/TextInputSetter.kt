/*
 * Writes each new TextFieldValue into the shared state, keeping the text together with its
 * selection and composition.
 */
package app.camera.permission

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class TextInputSetter(private val state: MutableState<TextFieldValue>) : (
    TextFieldValue
) -> Unit {
    override fun invoke(value: TextFieldValue) {
        state.value = value
    }
}
