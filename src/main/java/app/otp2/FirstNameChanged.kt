/*
 * Sends each edited first name on as UpdateData, then marks the error state when the name is
 * blank.
 */
package app.otp2

import androidx.compose.runtime.MutableState

internal class FirstNameChanged(
    private val onAction: (OtpAction) -> Unit,
    private val isError: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(name: String) {
        onAction(OtpAction.UpdateData(firstName = name))
        isError.value = name.isBlank()
    }
}
