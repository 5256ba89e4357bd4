/*
 * Shows the email and password form and logs in with it. Texts and field errors survive recreation
 * through rememberSaveable, while loading and the second-factor resolver live only in remember.
 * The button and the keyboard's Done hand the same field, error, loading and resolver states to
 * submitLogin on the view model. Once resolverState holds a resolver, the SMS dialog opens on top
 * of the form, and dismissing it clears the resolver.
 */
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.firebase.auth.MultiFactorResolver
import app.ui.components2.SheetScaffold
import app.ui.components2.TextActionButton
import com.zendaren.android.R
import kotlinx.coroutines.launch

/**
 * Logs in with email and password through [MfaVerifier.submitLogin]. Field errors and a refused
 * login show on the screen; other failures also go to [onError]. An account with an SMS second
 * factor gets the code dialog.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onError: (Throwable) -> Unit,
    onForgotPassword: (String) -> Unit,
    onSignUp: () -> Unit,
    onExit: () -> Unit,
) {
    // The view model comes from Hilt, so recompositions get the same instance, and that one
    // instance serves the form, Done and the forgot-password click.
    val viewModel: MfaVerifier = hiltViewModel()
    // Login coroutines run in this scope and are cancelled when LoginScreen leaves the
    // composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val resources = context.resources
    // TextFieldValue.Saver keeps the text and selection across configuration changes and process
    // recreation.
    val emailState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    val passwordState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    val emailError = rememberSaveable { mutableStateOf<String?>(null) }
    val passwordError = rememberSaveable { mutableStateOf<String?>(null) }
    val loginError = rememberSaveable { mutableStateOf<String?>(null) }
    // Not saveable: after recreation loading starts false and an open SMS dialog is gone, since
    // the MultiFactorResolver is kept only in memory.
    val loading = remember { mutableStateOf(false) }
    val resolverState = remember { mutableStateOf<MultiFactorResolver?>(null) }
    // Rebuilt only when onError changes, and it shares the loading state with the form.
    val handleError = remember(onError) { LoginErrorHandler(onError, loading) }
    val onEmailChange = remember { EmailChangeHandler(emailState) }
    // A failure that is not the user's to correct also shows under the fields.
    val reportError: (Throwable) -> Unit = {
        loginError.value = resources.getString(R.string.error_something_went_wrong)
        handleError(it)
    }
    // The email-verified flag from the form or the SMS dialog is dropped; both paths only call
    // onLoginSuccess.
    val onLoggedIn: (Boolean) -> Unit = { onLoginSuccess() }
    // Done on the password field and the button log in alike.
    val submitOnDone = PhoneVerifyClickHandler(LocalFocusManager.current, scope, passwordState, resources, passwordError, viewModel,
        emailState, emailError, loading, onLoggedIn, context, reportError, resolverState)
    val submit: () -> Unit = {
        scope.launch {
            with(viewModel) {
                // with(viewModel) supplies the receiver that submitLogin needs while it is called
                // on emailState.
                emailState.submitLogin(resources, emailError, passwordState, passwordError, loading, onLoggedIn, context, reportError, resolverState)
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
            // The field edits plain text that onEmailChange writes into emailState. Each edit
            // clears both the email error and the login error, and the field is read-only while
            // loading.
            OutlinedTextField(
                value = emailState.value.text,
                onValueChange = {
                    onEmailChange(it)
                    emailError.value = null
                    loginError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                readOnly = loading.value,
                label = LoginComposables.emailLabelSlot,
                supportingText = { emailError.value?.let { Text(it) } },
                isError = emailError.value != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                singleLine = true,
            )
            // Unlike the email field, this one keeps the full TextFieldValue, and Done on the
            // keyboard runs submitOnDone.
            OutlinedTextField(
                value = passwordState.value,
                onValueChange = {
                    passwordState.value = it
                    passwordError.value = null
                    loginError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                readOnly = loading.value,
                label = LoginComposables.passwordLabelSlot,
                supportingText = { passwordError.value?.let { Text(it) } },
                isError = passwordError.value != null,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = submitOnDone),
                singleLine = true,
            )
            // remember keeps one ErrorTextComposable for loginError, and it is called as a
            // composable on each composition.
            remember { ErrorTextComposable(loginError) }()
            // Disabled while loading.value is true, so a second submit does not start during a
            // running login.
            Button(onClick = submit, enabled = !loading.value, modifier = Modifier.fillMaxWidth(), content = { ButtonComposables.buttonSlot() })
            // ForgotPasswordClick gets the view model and the email state; remember rebuilds it
            // only when onForgotPassword changes.
            TextActionButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.login_forgot_password),
                onClick = remember(onForgotPassword) { ForgotPasswordClick(viewModel, onForgotPassword, emailState) },
            )
            TextActionButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.login_no_account_sign_up), onClick = onSignUp)
        }
    }
    // The SMS code of an account with a second factor; entered, it logs in as the form does.
    resolverState.value?.let { resolver ->
        Dialog(
            onDismissRequest = ClearResolverAction(resolverState),
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
        ) {
            // The dialog reports to onLoggedIn as the form does and shares resolverState with it.
            ResolverDialogContent(resolver = resolver, onUserLoggedIn = onLoggedIn, multiFactorResolverHolder = resolverState)
        }
    }
}
