/*
 * Handles a forgot-password click by recording it under the mail-login screen, then passing the
 * currently typed email to the change callback.
 */
package app.login2

import analytics.Screen
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class ForgotPasswordClick(
    private val viewModel: MfaVerifier,
    private val onEmailChanged: (String) -> Unit,
    private val emailState: MutableState<TextFieldValue>,
) : () -> Unit {

    override fun invoke() {
        // The event is recorded before the email is read.
        viewModel.analytics.identify("forgot_password", Screen.MailLogin)
        val email = emailState.value.text
        onEmailChanged(email)
    }
}
