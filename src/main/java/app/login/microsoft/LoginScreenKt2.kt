/*
 * Shows a full-width sign-in button. A tap reports the start, then runs the auth manager's
 * startGoogleSignIn on the current activity in a composition-scoped coroutine and routes the
 * outcome to the callbacks. Failures are logged and passed to onLogInError, and success passes the
 * signed-in user to onUserLoggedIn.
 */
package app.login.microsoft

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.net.result.Outcome
import app.login.LoginViewModel
import app.ui.button.ActionButton
import com.zendaren.android.R
import app.util2.findActivity
import auth2.AuthUserInfo
import kotlinx.coroutines.launch
import logging.Logger2

@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    onLogInStart: () -> Unit,
    onUserLoggedIn: (AuthUserInfo) -> Unit,
    onLogInError: (Throwable) -> Unit,
) {
    val viewModel: LoginViewModel = hiltViewModel()
    val activity = LocalContext.current.findActivity()
    // The scope is tied to this composition, so a sign-in still running when the screen leaves
    // composition is cancelled with it.
    val scope = rememberCoroutineScope()
    ActionButton(
        modifier.fillMaxWidth(),
        text = stringResource(R.string.login_buttons_microsoft),
        onClick = {
            onLogInStart()
            scope.launch {
                val r = viewModel.firebaseAuthManager.startGoogleSignIn(activity)
                // A failure is logged here, and the when below also forwards the same error to
                // onLogInError. An exception thrown by onLogInError itself is caught and dropped.
                if (r is Outcome.Failure) Logger2.log(Logger2.Level2.ERROR, r.error)
                // A throwing success callback is reported through onLogInError as well.
                when (r) {
                    is Outcome.Failure -> r.error
                    is Outcome.Success -> runCatching { onUserLoggedIn(r.data.user) }.exceptionOrNull()
                }?.let { onLogInError.runCatching { onLogInError(it) } }
            }
        }
    )
}
