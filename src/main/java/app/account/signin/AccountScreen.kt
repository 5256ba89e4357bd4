/*
 * Draws an account sheet where a signed-in user can edit their first and last name, see their
 * email, connect sign-in providers and sign out. AccountScreen gets a Hilt SignInViewModel, turns
 * its userState and loadingState flows into Compose state, and passes their values plus view-model
 * actions as plain callbacks into AccountContent. AccountContent reads only its parameters and
 * picks what to draw from the AuthState it receives. Name edits stay in local state until
 * updateUser is called. Google connects by launching an intent and returning its result, while
 * Apple and Microsoft receive the host activity.
 */
package app.account.signin

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.util2.findActivity
import auth2.AuthProvider.BuiltInProvider
import androidx.compose.material3.ButtonDefaults
import app.colors.isInspectionEnabled
import app.ui.components2.ButtonSize
import app.ui.components2.ButtonStyle
import app.ui.components2.SheetScaffold
import app.ui.components2.SmallGhostIconButton
import app.ui.components2.SmallSecondaryButton
import app.ui.components2.StyledButton
import app.ui.components2.errorCard

/**
 * Entry composable that ties the view model to the stateless content. navigator closes the sheet,
 * and restart and launcher are handed to the view model's event collection.
 */
@Composable
fun AccountScreen(
    navigator: () -> Unit,
    launcher: (Throwable) -> Unit,
    restart: () -> Unit
) {
    // hiltViewModel gives back the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model.
    val viewModel = hiltViewModel<SignInViewModel>()

    // collectAsState subscribes while this composable is in composition, and each new AuthState
    // emission recomposes AccountContent.
    val viewState = viewModel.userState.collectAsState()

    val loadingState = viewModel.loadingState.collectAsState()

    // With Unit as the key, this effect starts once when the screen enters composition and is not
    // restarted on recomposition. Its coroutine is cancelled when the screen leaves composition,
    // which ends the collectEvents call.
    LaunchedEffect(Unit) {
        viewModel.collectEvents(restart, launcher)
    }

    val context = LocalContext.current

    // The activity is resolved here during composition and captured by the Apple and Microsoft
    // lambdas below, which pass it to the view model.
    val activity = context.findActivity()

    AccountContent(
        loading = loadingState.value,
        viewState = viewState.value,
        navigateUp = navigator,
        onRefresh = viewModel::refresh,
        signOut = viewModel::signOut,
        updateUser = { first, last ->
            viewModel.updateUser(first, last)
        },
        provideGoogleClientIntent = { viewModel.googleSignInIntent() },
        onGoogleSignInIntent = { intent -> viewModel.signInWithGoogle(intent) },
        onAppleSignInRequest = { viewModel.signInWithApple(activity) },
        onMicrosoftSignInRequest = { viewModel.signInWithMicrosoft(activity) },
    )
}

/**
 * Stateless body of the sheet: every value and action comes in as a parameter, and it never
 * touches the view model directly.
 */
@Composable
fun AccountContent(
    loading: Boolean,
    viewState: AuthState,
    navigateUp: () -> Unit,
    onRefresh: () -> Unit,
    signOut: () -> Unit,
    updateUser: (String, String) -> Unit,
    provideGoogleClientIntent: () -> Intent,
    onGoogleSignInIntent: (Intent?) -> Unit,
    onAppleSignInRequest: () -> Unit,
    onMicrosoftSignInRequest: () -> Unit
) {
    // Only Error and Success draw anything. Init and any other AuthState draw nothing, so the
    // sheet stays empty until a result arrives.
    when (viewState) {
        AuthState.Init -> {}
        is AuthState.Error -> {
            // Dismissing the error card closes the sheet through navigateUp, and retry calls
            // onRefresh.
            errorCard(
                error = viewState.error,
                onDismiss = navigateUp,
                onRetry = onRefresh
            )
        }

        is AuthState.Success -> {
            val user = viewState.user

            // Keying remember on the stored name resets the local edit whenever the stored value
            // changes, for example when a saved update emits a new user. TextRange at the text
            // length puts the cursor at the end: for "Ada" the selection is 3..3.
            val firstNameState = remember(user.firstName) {
                mutableStateOf(TextFieldValue(user.firstName, TextRange(user.firstName.length)))
            }
            val lastNameState = remember(user.lastName) {
                mutableStateOf(TextFieldValue(user.lastName, TextRange(user.lastName.length)))
            }

            // Besides a changed first or last name, isInspectionEnabled() returning true also
            // makes the save action visible. Saving sends the current field texts, not the stored
            // ones.
            SheetScaffold(
                title = stringResource(2131887420),
                actions = {
                    // The save action shows once either name differs from the stored user
                    val showSave = viewState.user.firstName != firstNameState.value.text ||
                        viewState.user.lastName != lastNameState.value.text ||
                        isInspectionEnabled()
                    if (showSave) {
                        SmallGhostIconButton(
                            modifier = Modifier.padding(end = 8.dp),
                            text = stringResource(2131887425),
                            icon = null,
                            onClick = {
                                updateUser(firstNameState.value.text, lastNameState.value.text)
                            }
                        )
                    }
                },
                onClose = navigateUp,
            ) { contentPadding ->
                Column(
                    Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(contentPadding)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(48.dp),
                ) {
                    // Focus manager used by the keyboard actions below to move from first name to
                    // last name, or to close the keyboard.
                    val focusManager = LocalFocusManager.current
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // When the user has a linked provider, both name fields are disabled and
                        // read-only, so names can't be edited here. The Next IME action moves
                        // focus down, and because the handler is onAny, every IME action does the
                        // same.
                        OutlinedTextField(
                            value = firstNameState.value,
                            onValueChange = { firstNameState.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !viewState.hasLinkedProvider,
                            readOnly = viewState.hasLinkedProvider,
                            label = { Text("First name") },
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Words,
                                autoCorrectEnabled = false,
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Next
                            ),
                            keyboardActions = KeyboardActions(onAny = {
                                focusManager.moveFocus(FocusDirection.Down)
                            }),
                            singleLine = true,
                        )
                        // The Done action clears focus and saves at once. This calls updateUser
                        // even if neither name changed, unlike the save button, which only shows
                        // when a name differs or inspection is on.
                        OutlinedTextField(
                            value = lastNameState.value,
                            onValueChange = { lastNameState.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !viewState.hasLinkedProvider,
                            readOnly = viewState.hasLinkedProvider,
                            label = { Text("Last name") },
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Words,
                                autoCorrectEnabled = false,
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onAny = {
                                focusManager.clearFocus()
                                updateUser(firstNameState.value.text, lastNameState.value.text)
                            }),
                            singleLine = true,
                        )
                    }

                    // Email block, shown in every Success state.
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(
                            stringResource(2131887435),
                            style = MaterialTheme.typography.titleSmall
                        )
                        // A null email shows as empty text, not as the word null.
                        Text(
                            viewState.user.email ?: "",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    // The provider section is left out when the user has a linked provider, so the
                    // connect buttons only appear for accounts without one.
                    if (!viewState.hasLinkedProvider) {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text(
                                stringResource(2131887424),
                                style = MaterialTheme.typography.titleSmall
                            )
                            // The result launcher is registered before the loop, so all Google
                            // rows share it. The returned intent goes to onGoogleSignInIntent, and
                            // result.data can be null, for example when the flow is cancelled.
                            val launcher = rememberLauncherForActivityResult(
                                ActivityResultContracts.StartActivityForResult()
                            ) { result ->
                                onGoogleSignInIntent(result.data)
                            }
                            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                // One row per BuiltInProvider entry, in the enum's declared order.
                                // Any entry not matched below gets no icon, and its connect button
                                // does nothing.
                                for (provider in BuiltInProvider.entries) {
                                    Row(
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        when (provider) {
                                            BuiltInProvider.Google -> {
                                                // Color.Unspecified leaves the drawable's own colors
                                                // untinted. The Apple icon below passes no tint, so
                                                // it takes the default tint from the current content
                                                // color.
                                                Icon(
                                                    painterResource(2131231294),
                                                    contentDescription = null,
                                                    modifier = Modifier
                                                        .size(32.dp)
                                                        .padding(4.dp),
                                                    tint = Color.Unspecified
                                                )
                                            }

                                            BuiltInProvider.Apple -> {
                                                Icon(
                                                    painterResource(2131231206),
                                                    contentDescription = null,
                                                    modifier = Modifier
                                                        .size(32.dp)
                                                        .padding(4.dp)
                                                )
                                            }

                                            BuiltInProvider.Microsoft -> {
                                                Icon(
                                                    painterResource(2131231323),
                                                    contentDescription = null,
                                                    modifier = Modifier
                                                        .size(32.dp)
                                                        .padding(4.dp),
                                                    tint = Color.Unspecified
                                                )
                                            }

                                            else -> {}
                                        }
                                        // linkedAuthProviders decides each row separately: linked
                                        // rows show one formatted string, and unlinked rows show
                                        // another string plus a connect button. Both strings are
                                        // formatted with the provider title.
                                        val linked = viewState.linkedAuthProviders.contains(provider)
                                        if (linked) {
                                            Text(
                                                stringResource(2131887423, provider.title),
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        } else {
                                            Text(
                                                stringResource(2131887422, provider.title),
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                        // In the Row, the weighted spacer takes the leftover
                                        // width, which pushes the connect button to the end of the
                                        // row.
                                        Spacer(Modifier.weight(1f))
                                        if (!linked) {
                                            SmallSecondaryButton(enabled = true, 
                                                text = stringResource(2131887421),
                                                onClick = {
                                                    when (provider) {
                                                        // The Google intent is built when the button is
                                                        // clicked, not during composition, and is started
                                                        // through the shared launcher. Its result comes back
                                                        // through the callback registered above.
                                                        BuiltInProvider.Google -> launcher.launch(provideGoogleClientIntent())
                                                        // Apple and Microsoft don't use the result launcher.
                                                        // Their callbacks pass the activity captured in
                                                        // AccountScreen to the view model.
                                                        BuiltInProvider.Apple -> onAppleSignInRequest()
                                                        BuiltInProvider.Microsoft -> onMicrosoftSignInRequest()
                                                        else -> {}
                                                    }
                                                }
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Weighted spacer placed between the content blocks and the sign-out button.
                    Spacer(Modifier.weight(1f))
                    // Ghost-style sign-out button with a transparent container and the theme's
                    // error color for its content. It calls signOut directly, with no confirmation
                    // step in this code.
                    StyledButton(
                        stringResource(2131887390),
                        ButtonSize.DEFAULT,
                        ButtonStyle.GHOST,
                        Modifier.align(Alignment.CenterHorizontally),
                        colors = ButtonDefaults.buttonColors(Color.Transparent, MaterialTheme.colorScheme.error),
                        onClick = signOut
                    )
                }
            }
        }

        else -> {}
    }
}
