/*
 * Text-field change handler that clears the stored verification ID before storing the edited
 * value, so every edit drops any earlier ID.
 */
package app.login2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class VerificationStateReset(
    private val verificationId: MutableState<String?>,
    private val phoneState: MutableState<TextFieldValue>): (TextFieldValue)->Unit {
    override fun invoke(value: TextFieldValue) {
        verificationId.value = null
        phoneState.value = value
    }
}
