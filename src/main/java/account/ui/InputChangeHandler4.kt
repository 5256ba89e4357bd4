/*
 * Writes every new input into the text state and drops any error shown for that field.
 */
package account.ui

import androidx.compose.runtime.MutableState

class InputChangeHandler4(private val text: MutableState<String>, private val isError: MutableState<Boolean>) : (String) -> Unit {
    override fun invoke(value: String) {
        text.value = value
        isError.value = false
    }
}
