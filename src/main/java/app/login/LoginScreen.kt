package app.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.button.AuthButton
import app.util2.ContextHelper
import auth2.AuthUserInfo
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    onLogInStart: () -> Unit,
    onUserLoggedIn: (AuthUserInfo) -> Unit,
    onLogInError: (Throwable) -> Unit
) {
    val viewModel: LoginViewModel = hiltViewModel()
    val activity = ContextHelper.findActivity(LocalContext.current)
    // This scope is cancelled when LoginScreen leaves composition, so an unfinished sign-in may
    // never call either callback.
    val scope = rememberCoroutineScope()

    // onLogInStart runs synchronously before the coroutine starts, so it always comes before
    // onUserLoggedIn or onLogInError.
    AuthButton(
        modifier = modifier.fillMaxWidth(),
        provider = null,
        onClick = {
            onLogInStart()
            scope.launch {
                signInCoroutine(viewModel, activity, onUserLoggedIn, onLogInError)
            }
        }
    )
}
