/*
 * Shows a password-reset email form and, once a request succeeds, a confirmation view, and
 * switches between them on a saved sent flag. EmailSignInScreen owns all the state holders and
 * passes them, with the view model, to sendResetEmail from both the keyboard Done action and the
 * send button. sendResetEmail first runs validateEmail, which writes the error shown under the
 * field. It then asks the auth manager for the address's sign-in methods. A success clears the
 * sending flag, sets the sent flag and calls onEmailSent, and because composition reads these
 * states, each write redraws the screen.
 */
package app.login2

import android.content.res.Resources
import android.util.Patterns
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation2.EmptyAction
import app.ui.components2.OutlinedTextButton
import app.ui.components2.SheetScaffold
import app.net.result.Outcome
import com.zendaren.android.R
import kotlinx.coroutines.launch

/**
 * email seeds the text field, and onBack both closes the sheet and is what the confirmation view's
 * resend button calls.
 */
@Composable
fun EmailSignInScreen(
    email: String, onBack: () -> Unit,
    onEmailSent: EmptyAction,
) {
    // Hilt supplies the view model from the nearest ViewModelStoreOwner, so recomposition reuses
    // the same instance.
    val authViewModel: AuthViewModel = hiltViewModel()
    // This scope is tied to the composition, so send coroutines are cancelled if the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on email, so a new email argument discards the typed text and restarts from it; the
    // saver keeps text and selection across configuration changes.
    val emailState = rememberSaveable(email, stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(email))
    }
    // Null means no error; a non-null message both marks the field as in error and shows as its
    // supporting text.
    val errorState = rememberSaveable { mutableStateOf<String?>(null) }
    // Plain remember, unlike its neighbours, so the in-flight flag does not survive recreation and
    // starts again as false.
    val sendingState = remember { mutableStateOf(false) }
    // Passed to sendResetEmail as sendingFlag; once it is true, the confirmation view replaces the
    // form.
    val sentState = rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    // Captured here because sendResetEmail runs outside composition and needs resources to look up
    // the error string.
    val resources = context.resources
    SheetScaffold(
        onClose = onBack
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .consumeWindowInsets(contentPadding)
                .fillMaxSize()
                .padding(contentPadding)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val sent = sentState.value
            // Animates between the form (false) and the confirmation view (true) whenever the sent
            // flag flips.
            AnimatedContent(
                targetState = sent
            ) { emailSent ->
                if (!emailSent) {
                    Column(
                        modifier = Modifier
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {
                        Image(
                            painter = painterResource(R.drawable.outline_forgotmail_black_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(72.dp)
                        )
                        Spacer(modifier = Modifier.size(16.dp))
                        Text(
                            text = stringResource(R.string.we_ll_send_you_an_email_to_reset_your_password),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Text(
                            text = stringResource(R.string.enter_your_email_below_and_click_a_link_in_it_to_reset_your_password),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        val localFocusManager = LocalFocusManager.current
                        val fieldState = emailState.value
                        // Reading sending here makes the field read-only while a request is in
                        // flight.
                        val sending = sendingState.value
                        // Any edit clears the error at once, so an invalid-address message does
                        // not linger while the user retypes.
                        OutlinedTextField(
                            value = fieldState,
                            onValueChange = {
                                emailState.value = it
                                errorState.value = null
                            },
                            modifier = Modifier.fillMaxWidth(),
                            readOnly = sending,
                            label = { Text(stringResource(R.string.email)) },
                            supportingText = { errorState.value?.let { Text(it) } },
                            isError = errorState.value != null,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                localFocusManager.clearFocus()
                                coroutineScope.launch {
                                    // Focus is cleared first, then the same send path as the
                                    // button runs in the composition scope.
                                    sendResetEmail(
                                        authViewModel,
                                        emailState,
                                        resources,
                                        errorState,
                                        sendingState,
                                        onEmailSent,
                                        sentState
                                    )
                                }
                            }),
                            singleLine = true,
                        )
                        Spacer(modifier = Modifier.width(16.dp))

                        // Disabled while sendingState is true, so a second tap cannot start
                        // another request until the first one ends.
                        OutlinedTextButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.send_email),
                            enabled = !sendingState.value,
                            onClick = {
                                coroutineScope.launch {
                                    // A validation failure returns before sendingState is touched,
                                    // so the button stays enabled and only the error appears.
                                    sendResetEmail(
                                        authViewModel,
                                        emailState,
                                        resources,
                                        errorState,
                                        sendingState,
                                        onEmailSent,
                                        sentState
                                    )
                                }
                            }
                        )


                    }
                } else {
                    Column(
                        modifier = Modifier
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {
                        Image(
                            painter = painterResource(R.drawable.outline_mark_email_read_black_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(72.dp)
                        )
                        Spacer(modifier = Modifier.size(16.dp))
                        Text(
                            text = stringResource(R.string.check_your_email),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        Text(
                            text = stringResource(R.string.we_ve_sent_an_email_with_a_link_to_reset_your_password),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        // Echoes the address the request was made for, read from the same saved
                        // field state.
                        Text(
                            text = emailState.value.text,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleSmall
                        )

                        // Labelled resend but wired to onBack, so it closes the sheet instead of
                        // calling sendResetEmail again.
                        OutlinedTextButton(
                            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
                            text = stringResource(R.string.resend_email),
                            onClick = onBack
                        )
                    }

                }
            }
        }
    }


}


fun validateEmail(
    emailState: MutableState<TextFieldValue>,
    resources: Resources,
    errorState: MutableState<String?>
): Boolean {
    val currentEmail = emailState.value.text
    // matches() requires the whole string to fit the pattern, so leading or trailing spaces make
    // it fail.
    val isValid = Patterns.EMAIL_ADDRESS.matcher(currentEmail).matches()
    val error = if (isValid) null else resources.getString(R.string.invalid_email_address)
    errorState.value = error
    return isValid
}

/**
 * Validates the address, marks the request as in flight and suspends until the auth manager
 * answers a sign-in method lookup for it. sendingFlag receives the screen's sent flag, not its
 * sending flag. On success it clears sending, sets sent and calls onEmailSent. On failure it only
 * clears sending, which leaves the form and its error text as they were.
 */
suspend fun sendResetEmail(
    viewModel: AuthViewModel,
    emailState: MutableState<TextFieldValue>,
    resources: Resources,
    errorState: MutableState<String?>,
    sendingState: MutableState<Boolean>,
    onEmailSent: EmptyAction,
    sendingFlag: MutableState<Boolean>
) {
    // An invalid address stops here, with the error already shown and sendingState left false.
    if (!validateEmail(emailState, resources, errorState)) return

    // Set before the suspending call so the field turns read-only and the button is disabled while
    // waiting.
    sendingState.value = true
    val currentEmail = emailState.value.text
    val manager = viewModel.firebaseAuthManager
    // Suspends until the lookup finishes; the when below handles only Success and Failure.
    var res = manager.fetchSignInMethods(currentEmail)
    // A throw while handling the success turns the result into a failure.
    res = when (res) {
        is Outcome.Success -> runCatching {
            // On success sending is cleared here; the failure path clears it after the when.
            sendingState.value = false
            // expose sent state for UI transitions and call callback
            sendingFlag.value = true
            // If this callback throws, getOrElse wraps the exception as a Failure, but sent is
            // already true by then, so the confirmation view still shows.
            onEmailSent()
            // As the block's last expression, a clean run keeps the original Success.
            res
        }.getOrElse { Outcome.Failure(it) }

        is Outcome.Failure -> res
    }
    // Covers both a failed lookup and a throw from the success block; in the second case
    // sendingState is already false.
    if (res is Outcome.Failure) {
        sendingState.value = false
    }
}
