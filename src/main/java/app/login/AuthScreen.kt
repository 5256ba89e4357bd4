/*
 * Shows a full-width button that calls onLogInStart, then asks the view model's auth manager for a
 * sign-in intent and starts it through an activity-result launcher. The returned activity result
 * goes to intentSignInCoroutine, which reports a user or an error through the callbacks. Both
 * coroutines run in a scope tied to this composition.
 */
package app.login

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.button.ActionButton
import com.zendaren.android.R
import auth2.AuthUserInfo
import kotlinx.coroutines.launch

@Composable
fun AuthScreen(
    modifier: Modifier = Modifier,
    onLogInStart: () -> Unit,
    onUserLoggedIn: (AuthUserInfo) -> Unit,
    onLogInError: (Throwable) -> Unit
) {
    val viewModel: LoginViewModel = hiltViewModel()
    val scope = rememberCoroutineScope()

    // A new coroutine starts for each result. If the launch itself throws or no intent is
    // produced, this callback never fires.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            scope.launch {
                intentSignInCoroutine(viewModel, result, onUserLoggedIn, onLogInError)
            }
        }

    ActionButton(
        modifier = modifier.fillMaxWidth(),
        text = stringResource(R.string.login_buttons_google),
        onClick = {
            onLogInStart()
            scope.launch {
                intentLoginCoroutine(viewModel, launcher)
            }
        }
    )
}
