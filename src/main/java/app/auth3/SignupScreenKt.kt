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
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation2.BooleanResultIgnoringAction
import app.navigation2.LogErrorAction2
import app.navigation2.NavigateToRouteWithOptionsAction
import app.navigation2.NavigateUpCallback
import app.navigation2.OpenUriAction
import app.net.result.Outcome
import app.ui.components2.SheetScaffold
import app.util2.findActivity
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException

@Composable fun SignupScreen(
        onUserSignedUp: BooleanResultIgnoringAction,
        logError: LogErrorAction2,
        navigateToRoute: NavigateToRouteWithOptionsAction,
        navigateUp: NavigateUpCallback,
        openUri: OpenUriAction,
)
{
    val viewModel: SignupViewModel = viewModel()
    // Plain remember, not rememberSaveable, so the busy flag goes back to false when the activity
    // is recreated.
    val isBusy = remember { mutableStateOf(false) }
    // TextFieldValue.Saver keeps both the text and the cursor or selection across recreation.
    val emailState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    val passwordState = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    val termsAccepted = rememberSaveable(init = FalseStateInitializer)
    val emailError = rememberSaveable { mutableStateOf<String?>(null) }
    val passwordError = rememberSaveable { mutableStateOf<String?>(null) }
    val termsError = rememberSaveable { mutableStateOf<String?>(null) }
    val resources = LocalContext.current.resources
    // Compiled once per composition. For example, "Passw0rd!" matches, while "abcdefgh1" fails
    // because it has no symbol.
    val passwordRegex = remember {
        // Require: len ≥ 8 and at least one letter, one digit, one symbol (common set).
        Regex("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@\$!%*#?&]).{8,}$")
    }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    SheetScaffold(navigateUp = navigateUp)
    { contentModifier, _, _ ->
        LoginFormContent(
                contentModifier,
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
/**
 * Also sets or clears emailError as a side effect. Empty text never matches the pattern.
 */
private fun validateEmail(
        emailState: MutableState<TextFieldValue>,
        resources: Resources,
        emailError: MutableState<String?>,
): Boolean
{
    val emailValid = emailState.value.text
        .let { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
    emailError.value = if (emailValid) null
    else resources.getString(R.string.error_email_invalid)
    return emailValid
}
private fun validatePassword(
        passwordRegex: Regex,
        passwordState: MutableState<TextFieldValue>,
        resources: Resources,
        passwordError: MutableState<String?>,
): Boolean
{
    // Empty input gets the "required" message. Otherwise the regex decides and replaces it with
    // the "weak" message or null.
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
private suspend fun signUp(
        viewModel: SignupViewModel,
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
    // All three checks run before the early return, so every field error is shown at once.
    val localEmailValid = validateEmail(emailState, resources, emailError)
    val localPasswordValid = validatePassword(passwordRegex, passwordState, resources, passwordError)
    val termsChecked = termsAccepted.value
    termsError.value = if (termsChecked) null
    else resources.getString(R.string.error_terms_required)
    if (!localEmailValid || !localPasswordValid || !termsChecked) return
    // On the validation failure above, isBusy is never set and stays false.
    isBusy.value = true
    val result = viewModel.signUp(emailState.value.text, passwordState.value.text)
    // An exception thrown while handling the success turns the outcome into a failure
    val outcome = when (result)
    {
        is Outcome.Failure -> result
        is Outcome.Success -> runCatching()
        {
            val (user, pendingIntent) = result.data
            // onSignedUp runs before the busy flag is cleared and before any pending intent is
            // launched.
            onSignedUp(user.isEmailVerified)
            isBusy.value = false
            pendingIntent?.let()
            {
                val activity = context.findActivity()
                // activity!! throws when the context is not inside an Activity. runCatching turns
                // that into a Failure after onSignedUp has already run.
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
            // FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException,
            // so it must be checked first. Other error types change no field and are only passed
            // to onFailure.
            when (outcome.error)
            {
                is FirebaseAuthWeakPasswordException  -> passwordError.value = (outcome.error as FirebaseAuthWeakPasswordException).reason
                is FirebaseAuthUserCollisionException -> emailError.value = resources.getString(R.string.error_email_in_use)
                is FirebaseAuthInvalidCredentialsException ->emailError.value = resources.getString(R.string.error_email_invalid)
            }
            onFailure(outcome.error)
            isBusy.value = false
        }
    }
}
