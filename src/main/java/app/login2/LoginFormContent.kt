/*
 * Wraps PhoneAuthFlow as a parameterless composable. The enabled flag and the four navigation
 * callbacks are fixed at construction and passed straight through on each recomposition, so this
 * form body can go wherever a composable lambda is expected.
 */
package app.login2

import androidx.compose.runtime.Composable
import app.navigation2.BackPressAction
import app.navigation2.EmailSendErrorHandler
import app.navigation2.IgnoreBooleanAction
import app.navigation2.NavigateToLoginAction

internal class LoginFormContent(
    private val isEnabled: Boolean,
    private val onSubmit: EmailSendErrorHandler,
    private val onGoogleClick: IgnoreBooleanAction,
    private val onMailClick: NavigateToLoginAction,
    private val onForgotPassword: BackPressAction,
    changed: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // These locals only restate each callback's declared type. The same objects reach
        // PhoneAuthFlow unchanged.
        val handleGoogle: IgnoreBooleanAction = onGoogleClick
        val handleMail: NavigateToLoginAction = onMailClick
        val handleForgotPassword: BackPressAction = onForgotPassword
        PhoneAuthFlow(
            isEnabled = isEnabled,
            onSubmit = onSubmit,
            onGoogleClick = handleGoogle,
            onMailClick = handleMail,
            onForgotPassword = handleForgotPassword,
        )
    }
}
