/*
 * Text-change callback that saves the value and sets the error state to false on each change.
 */
package account.ui

import androidx.compose.runtime.MutableState

class InputChangeHandler3(private val text: MutableState<String>, private val isError: MutableState<Boolean>) : (String) -> Unit {
    override fun invoke(value: String) {
        text.value = value
        isError.value = false
    }
}
