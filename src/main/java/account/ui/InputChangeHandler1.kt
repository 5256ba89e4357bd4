/*
 * Stores each new input and clears the field's error flag, even when the input is empty.
 */
package account.ui

import androidx.compose.runtime.MutableState

class InputChangeHandler1(private val text: MutableState<String>, private val isError: MutableState<Boolean>) : (String) -> Unit {
    override fun invoke(value: String) {
        text.value = value
        isError.value = false
    }
}
