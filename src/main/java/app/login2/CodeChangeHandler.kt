/*
 * Handles each edit of the verification code by clearing any shown verification error first, then
 * storing the new field value with its selection.
 */
package app.login2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Resets the error and stores the new value
 */
class CodeChangeHandler(
    val verificationErrorState: MutableState<String?>,
    val codeState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(t: TextFieldValue) {
        verificationErrorState.value = null
        codeState.value = t
    }
}
