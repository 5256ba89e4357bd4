/*
 * Sends every code-field edit as UpdateData, then sets sentState, which lets SmsSendContent start
 * showing the screen's error.
 */
package app.otp2

import androidx.compose.runtime.MutableState

class PhoneInputChangeHandler(
    private val onAction: (OtpAction) -> Unit,
    private val sentState: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(value: String) {
        onAction.invoke(OtpAction.UpdateData(challengeCode = value))
        sentState.value = true
    }
}
