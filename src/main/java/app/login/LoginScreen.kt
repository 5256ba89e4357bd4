/*
 * Shows a full-width button that calls onLogInStart and then runs signInCoroutine in a
 * composition-scoped coroutine. There, the auth manager drives a federated sign-in against the
 * host activity.
 */
package app.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.button.ActionButton
import app.util2.findActivity
import com.zendaren.android.R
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
    // The activity is read during composition and captured by the click lambda, so a tap uses the
    // activity found at the last recomposition.
    val activity = LocalContext.current.findActivity()
    // Coroutines launched here are cancelled when this button leaves composition, which also
    // cancels a sign-in still in progress.
    val scope = rememberCoroutineScope()

    ActionButton(
        modifier = modifier.fillMaxWidth(),
        text = stringResource(R.string.login_buttons_apple),
        onClick = {
            onLogInStart()
            scope.launch {
                signInCoroutine(viewModel, activity, onUserLoggedIn, onLogInError)
            }
        }
    )
}
