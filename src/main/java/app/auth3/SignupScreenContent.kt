/*
 * Stores the sign-up screen's arguments in a function object that takes a Composer and a flags
 * value, so the screen can be drawn again just by calling it with those two. Each call passes the
 * enabled flag, the four callbacks and the composer to SignupScreen.
 */
package app.auth3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.navigation2.EmailRetryErrorHandler
import app.navigation2.IgnoreBooleanActionTwo
import app.navigation2.NavigateToRetryAction
import app.navigation2.RetryBackPressAction

class SignupScreenContent(
    private val enabled: Boolean,
    private val onError: EmailRetryErrorHandler,
    private val onSuccess: IgnoreBooleanActionTwo,
    private val onEmailSignIn: NavigateToRetryAction,
    private val onGoogleSignIn: RetryBackPressAction,
    changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        SignupScreen(
            enabled,
            onError,
            onSuccess,
            onEmailSignIn,
            onGoogleSignIn,
            composer,
            updateChangedFlags(385)
        )
    }
}
