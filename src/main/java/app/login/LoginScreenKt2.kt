package app.login

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.net.result.Outcome
import app.ui.button.ButtonComposables
import app.util2.findActivity
import auth2.AuthUserInfo
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Each click calls onLogInStart and then starts its own login, with nothing stopping a second one.
 */
@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    onLogInStart: () -> Unit,
    onUserLoggedIn: (AuthUserInfo) -> Unit,
    onLogInError: (Throwable) -> Unit,
) {
    val viewModel: LoginViewModel = hiltViewModel()
    val activity = LocalContext.current.findActivity()
    // Login runs in a scope tied to this composition, so leaving the screen cancels a pending
    // login.
    val scope = rememberCoroutineScope()
    ButtonComposables.ActionButton(
        modifier.fillMaxSize(),
        onClick = {
            onLogInStart()
            scope.launch {
                val r = viewModel.firebaseAuthManager.login(activity)
                // Only a failed login is logged. An exception from onUserLoggedIn goes to
                // onLogInError without being logged, and anything onLogInError throws is
                // swallowed.
                if (r is Outcome.Failure) Logger2.log(Logger2.Level.ERROR, r.error)
                // A throwing success callback is reported through onLogInError as well.
                when (r) {
                    is Outcome.Failure -> r.error
                    is Outcome.Success -> runCatching { onUserLoggedIn(r.data.user) }.exceptionOrNull()
                }?.let { onLogInError.runCatching { onLogInError(it) } }
            }
        }
    )
}
