/*
 * Shows a sign-up form and runs the sign-up. SignupScreen creates the shared state: the field
 * values, one error message per input, the terms flag and a busy flag. It hands those same
 * MutableState objects to LoginFormContent, which draws them and writes to them on input. The
 * sign-up button launches signUp, which first validates all three inputs locally and stops if any
 * fails. Only then does it set isBusy and call the use case, and it maps a returned failure onto
 * the field messages before clearing isBusy.
 */
package app.auth3

import android.content.Context
import android.content.res.Resources
import android.util.Patterns
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import app.navigation2.BooleanResultIgnoringAction
import app.navigation2.LogErrorAction2
import app.navigation2.NavigateToRouteWithOptionsAction
import app.navigation2.NavigateUpCallback
import app.navigation2.OpenUriAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withAnnotation
import androidx.compose.ui.text.withStyle
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components2.PrimaryButton
import app.ui.components2.TextActionButton
import com.zendaren.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.net.result.Outcome
import app.ui.components2.SheetScaffold
import app.util2.findActivity
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException

/**
 * Each parameter is passed on unchanged; navigateToRoute becomes the log-in link's action and
 * navigateUp closes the sheet.
 */
@Composable fun SignupScreen(
        onUserSignedUp: BooleanResultIgnoringAction,
        logError: LogErrorAction2,
        navigateToRoute: NavigateToRouteWithOptionsAction,
        navigateUp: NavigateUpCallback,
        openUri: OpenUriAction,
)
{
    val viewModel: SignupUseCase = hiltViewModel()
    // Kept with remember rather than rememberSaveable, so after recreation the busy flag starts
    // again at false.
    val isBusy = remember { mutableStateOf(false) }
    // TextFieldValue.Saver lets both the text and the selection survive recreation, and the
    // password state below works the same way.
    val emailState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    val passwordState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    // FalseStateInitializer supplies a fresh false state, so the terms start unaccepted and a
    // saved choice is restored after recreation.
    val termsAccepted = rememberSaveable(init = FalseStateInitializer)
    // A null message means no error; all three messages are saved so they reappear after
    // recreation.
    val emailError = rememberSaveable { mutableStateOf<String?>(null) }
    val passwordError = rememberSaveable { mutableStateOf<String?>(null) }
    val termsError = rememberSaveable { mutableStateOf<String?>(null) }
    val resources = LocalContext.current.resources
    // Examples: abc12345 fails for lack of a listed symbol, abc1234! passes with exactly 8
    // characters, and a!1 fails the length part.
    val passwordRegex = remember {
        // Require: len ≥ 8 and at least one letter, one digit, one symbol (common set).
        Regex("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@\$!%*#?&]).{8,}$")
    }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    SheetScaffold(onClose = navigateUp)
    { contentPadding ->
        LoginFormContent(
                Modifier.padding(contentPadding),
                emailState,
                passwordState,
                emailError,
                passwordError,
                termsAccepted,
                navigateToRoute,
                resources,
                scope,
                passwordRegex,
                viewModel,
                termsError,
                isBusy,
                onUserSignedUp,
                context,
                logError,
                openUri,
        )
    }
}
private fun validateEmail(
        emailState: MutableState<TextFieldValue>,
        resources: Resources,
        emailError: MutableState<String?>,
): Boolean
{
    // The whole text must match Android's email pattern, so empty text fails and gets the
    // invalid-email message.
    val emailValid = emailState.value.text
        .let { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
    // Writing null on success clears any earlier message.
    emailError.value = if (emailValid) null
    else resources.getString(R.string.error_email_invalid)
    return emailValid
}
internal fun validatePassword(
        passwordRegex: Regex,
        passwordState: MutableState<TextFieldValue>,
        resources: Resources,
        passwordError: MutableState<String?>,
): Boolean
{
    // There are two stages. Empty text gets the required message and skips the regex; otherwise
    // the regex picks null or the weak message. For example, an empty password gives required,
    // password gives weak, and passw0rd! gives null.
    var passwordValid = passwordState.value.text.isNotEmpty()
    passwordError.value = if (passwordValid) null
    else resources.getString(R.string.error_password_required)
    if (passwordValid)
    {
        passwordValid = passwordRegex.matches(passwordState.value.text)
        passwordError.value = if (passwordValid) null
        else resources.getString(R.string.error_password_weak)
    }
    return passwordValid
}
internal suspend fun signUp(
        viewModel: SignupUseCase,
        emailState: MutableState<TextFieldValue>,
        resources: Resources,
        emailError: MutableState<String?>,
        passwordState: MutableState<TextFieldValue>,
        passwordRegex: Regex,
        passwordError: MutableState<String?>,
        termsAccepted: MutableState<Boolean>,
        termsError: MutableState<String?>,
        isBusy: MutableState<Boolean>,
        onSignedUp: BooleanResultIgnoringAction,
        context: Context,
        onFailure: LogErrorAction2,
)
{
    // All three checks run before the combined test, so one tap shows every failing field's
    // message instead of stopping at the first.
    val localEmailValid = validateEmail(emailState, resources, emailError)
    val localPasswordValid = validatePassword(passwordRegex, passwordState, resources, passwordError)
    val termsChecked = termsAccepted.value
    termsError.value = if (termsChecked) null
    else resources.getString(R.string.error_terms_required)
    // On any local failure nothing is sent and isBusy stays as it was.
    if (!localEmailValid || !localPasswordValid || !termsChecked) return
    // Set before the request, so the fields turn read-only and the button is disabled while it
    // runs.
    isBusy.value = true
    val result = viewModel.signUp(emailState.value.text, passwordState.value.text)
    // An exception thrown while handling the success turns the outcome into a failure
    val outcome = when (result)
    {
        is Outcome.Failure -> result
        is Outcome.Success -> runCatching()
        {
            val (user, pendingIntent) = result.data
            // The callback receives whether the new user's email is already verified.
            onSignedUp(user.isEmailVerified)
            isBusy.value = false
            // The current activity is looked up only when a pending intent came back, and then its
            // intent sender is started for a result.
            pendingIntent?.let()
            {
                val activity = context.findActivity()
                activity!!.startIntentSenderForResult(it.intentSender, 10928, null, 0, 0, 0, null)
            }
            Outcome.Success(result.data)
        }.getOrElse { Outcome.Failure(it) }
    }
    when (outcome)
    {
        is Outcome.Success -> Unit
        is Outcome.Failure -> runCatching()
        {
            // Only these three exception types fill a field message, and a weak password shows the
            // reason its exception carries. Any other error leaves the fields unchanged but is
            // still logged below.
            when (outcome.error)
            {
                is FirebaseAuthWeakPasswordException  -> passwordError.value = (outcome.error as FirebaseAuthWeakPasswordException).reason
                is FirebaseAuthUserCollisionException -> emailError.value = resources.getString(R.string.error_email_in_use)
                is FirebaseAuthInvalidCredentialsException ->emailError.value = resources.getString(R.string.error_email_invalid)
            }
            // The runCatching result is discarded, so an exception thrown here is not rethrown to
            // the caller.
            onFailure(outcome.error)
            isBusy.value = false
        }
    }
}

/**
 * The sign-up form: email, password (Done checks it, then signs up), the terms to accept (their
 * linked text opens their page through [openUri]), the sign-up button and the way to the email
 * login. Editing a field clears its error.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
private fun LoginFormContent(
        modifier: Modifier,
        emailState: MutableState<TextFieldValue>,
        passwordState: MutableState<TextFieldValue>,
        emailError: MutableState<String?>,
        passwordError: MutableState<String?>,
        termsAccepted: MutableState<Boolean>,
        navigateToLogin: NavigateToRouteWithOptionsAction,
        resources: Resources,
        scope: CoroutineScope,
        passwordRegex: Regex,
        viewModel: SignupUseCase,
        termsError: MutableState<String?>,
        isBusy: MutableState<Boolean>,
        onUserSignedUp: BooleanResultIgnoringAction,
        context: Context,
        logError: LogErrorAction2,
        openUri: OpenUriAction,
)
{
    // Done on the password checks it before the sign-up.
    val onPasswordDone = SignupClickHandler(LocalFocusManager.current, scope, passwordRegex, passwordState, resources, passwordError,
        viewModel, emailState, emailError, termsAccepted, termsError, isBusy, onUserSignedUp, context, logError)
    Column(modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp))
    {
        // readOnly follows isBusy, so the email cannot change during a request, and the error
        // styling appears exactly when a message is set.
        OutlinedTextField(
            value = emailState.value,
            onValueChange = UserResultHandler(emailError, emailState),
            modifier = Modifier.fillMaxWidth(),
            readOnly = isBusy.value,
            label = { Text(stringResource(R.string.email)) },
            supportingText = { emailError.value?.let { Text(it) } },
            isError = emailError.value != null,
            singleLine = true,
        )
        // The password is masked on screen, and its Done key passes the Column scope to
        // onPasswordDone.
        OutlinedTextField(
            value = passwordState.value,
            onValueChange = UserResultHandler(passwordError, passwordState),
            modifier = Modifier.fillMaxWidth(),
            readOnly = isBusy.value,
            label = { Text(stringResource(R.string.login_password_label)) },
            supportingText = { TitleTextContent2(passwordError) },
            isError = passwordError.value != null,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onPasswordDone(this@Column) }),
            singleLine = true,
        )
        Row(verticalAlignment = Alignment.CenterVertically)
        {
            // Ticking or unticking clears the terms error at once, and the next submit checks the
            // box again.
            Checkbox(checked = termsAccepted.value, onCheckedChange = { termsAccepted.value = it; termsError.value = null })
            Text(stringResource(R.string.signup_accept_terms))
        }
        termsError.value?.let { Text(it) }
        // The terms' page is linked from their text.
        val termsUrl = stringResource(R.string.terms_url)
        val termsText = stringResource(R.string.signup_read_terms)
        val linkStyle = SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline)
        // One UrlAnnotation holding termsUrl covers the whole linked text, so a tap anywhere on it
        // lands inside that annotation's range.
        val terms = buildAnnotatedString { withAnnotation(UrlAnnotation(termsUrl)) { withStyle(linkStyle) { append(termsText) } } }
        // SelectionHandler gets the same annotated string and openUri, and it is called with the
        // offset that was tapped.
        ClickableText(terms, onClick = SelectionHandler(terms, openUri))
        // Disabled while isBusy is set. Each tap launches signUp in SignupScreen's remembered
        // scope, which Compose cancels when that screen leaves the composition.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.signup_submit),
            enabled = !isBusy.value,
            onClick = {
                scope.launch {
                    signUp(viewModel, emailState, resources, emailError, passwordState, passwordRegex, passwordError,
                        termsAccepted, termsError, isBusy, onUserSignedUp, context, logError)
                }
            },
        )
        // The log-in link reuses the navigateToRoute action passed into SignupScreen.
        TextActionButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.signup_have_account_log_in), onClick = navigateToLogin)
    }
}
