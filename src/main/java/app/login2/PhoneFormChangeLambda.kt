package app.login2

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.MutableState

/**
 * Represents a lambda for handling changes to a form field and updating the state accordingly.
 *
 * @property formState Mutable state holding the current form's field state (e.g., text input).
 * @property errorState Mutable state to manage any error or exception that may occur during the change.
 */
class PhoneFormChangeLambda(
    val formState: MutableState<TextFieldValue>,
    val errorState: MutableState<Exception?>
) : (TextFieldValue) -> Unit {

    /**
     * Updates the state when the input changes.
     * If the text has changed, the error state is reset to null.
     *
     * @param newValue The new field state to be processed. It contains the updated text input.
     */
    override fun invoke(newValue: TextFieldValue) {
        val text = formState.value.text

        // The error is cleared only when the text actually differs, so a change with identical
        // text keeps the current error.
        if (text != newValue.text) errorState.value = null
        // The state is replaced even when the text is unchanged, cut to its first six characters.
        formState.value = newValue.copy(text = newValue.text.take(6))
    }
}
