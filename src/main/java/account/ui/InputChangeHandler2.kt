/*
 * Each edit writes the new text and resets the error flag, so typing hides an earlier error.
 */
package account.ui

import androidx.compose.runtime.MutableState

class InputChangeHandler2(private val text: MutableState<String>, private val isError: MutableState<Boolean>) : (String) -> Unit {
    override fun invoke(value: String) {
        text.value = value
        isError.value = false
    }
}
