package app.login2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.net.result.Outcome
import app.ui.components2.SheetScaffold
import app.ui.components2.TextActionButton
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.zendaren.android.R
import kotlinx.coroutines.launch

/**
 * Logs in with email and password through [MfaVerifier]. Field errors and a refused login show
 * on the screen; other failures also go to [onError].
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onError: (Throwable) -> Unit,
    onForgotPassword: (String) -> Unit,
    onSignUp: () -> Unit,
    onExit: () -> Unit,
) {
    val viewModel: MfaVerifier = hiltViewModel()
    val scope = rememberCoroutineScope()
    val resources = LocalContext.current.resources
    val emailState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    val passwordState = rememberSaveable { mutableStateOf("") }
    val emailError = rememberSaveable { mutableStateOf<String?>(null) }
    val passwordError = rememberSaveable { mutableStateOf<String?>(null) }
    val loginError = rememberSaveable { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val handleError = remember(onError) { LoginErrorHandler(onError, loading) }
    val onEmailChange = remember { EmailChangeHandler(emailState) }
    val submit: () -> Unit = submit@{
        loginError.value = null
        val emailValid = validateEmail(emailState, resources, emailError)
        passwordError.value = if (passwordState.value.isEmpty()) resources.getString(R.string.error_password_required) else null
        if (!emailValid || passwordError.value != null) return@submit
        loading.value = true
        scope.launch {
            when (val result = viewModel.signInWithCode(emailState.value.text, passwordState.value)) {
                is Outcome.Success -> {
                    loading.value = false
                    onLoginSuccess()
                }
                is Outcome.Failure -> {
                    // A refused email or password is the user's to correct; anything else is
                    // also reported.
                    val refused = result.error is FirebaseAuthInvalidCredentialsException || result.error is FirebaseAuthInvalidUserException
                    loginError.value = resources.getString(if (refused) R.string.login_error_wrong_credentials else R.string.error_something_went_wrong)
                    if (refused) loading.value = false else handleError(result.error)
                }
            }
        }
    }
    SheetScaffold(onClose = onExit) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedTextField(
                value = emailState.value.text,
                onValueChange = {
                    onEmailChange(it)
                    emailError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                readOnly = loading.value,
                label = LoginComposables.emailLabelSlot,
                supportingText = { emailError.value?.let { Text(it) } },
                isError = emailError.value != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
            )
            OutlinedTextField(
                value = passwordState.value,
                onValueChange = {
                    passwordState.value = it
                    passwordError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                readOnly = loading.value,
                label = LoginComposables.passwordLabelSlot,
                supportingText = { passwordError.value?.let { Text(it) } },
                isError = passwordError.value != null,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
            remember { ErrorTextComposable(loginError) }()
            Button(onClick = submit, enabled = !loading.value, modifier = Modifier.fillMaxWidth(), content = { ButtonComposables.buttonSlot() })
            TextActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.login_forgot_password),
                onClick = remember(onForgotPassword) { ForgotPasswordClick(viewModel, onForgotPassword, emailState) },
            )
            TextActionButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.login_no_account_sign_up), onClick = onSignUp)
        }
    }
}
