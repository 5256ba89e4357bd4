/*
 * Shows the email-verification sheet and connects it to AuthViewModel. EmailVerifyScreen collects
 * the view model's signed-in, user-id and display-name flows as Compose state. It starts three
 * effects that pass those states to helper functions, then renders ResendEmailCard.
 * ResendEmailCard lays out a scrollable, centred column whose resend section appears only once a
 * saved flag turns true. Back presses and the sheet's close action both go through
 * refreshAndContinue, which starts sign-out and leaves the screen.
 */
package app.auth3

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.zendaren.android.R
import app.ui.components2.PaddedSurface
import app.ui.components2.SheetScaffold
import kotlinx.coroutines.launch

@Composable
fun EmailVerifyScreen(
    uid: String?,
    onNavigateUp: () -> Unit,
    onEmailVerified: () -> Unit
) {
    val viewModel: app.auth3.AuthViewModel = hiltViewModel()
    // Starts at false, so the polling effect below first runs with false before the flow's first
    // emission.
    val isVerifiedState = viewModel.signedInFlow.collectAsState(initial = false)
    // Intercepts system back so that leaving this screen signs out, the same as closing the sheet.
    BackHandler { refreshAndContinue(viewModel, onNavigateUp) }
    val userIdState = viewModel.userIdFlow.collectAsState(initial = null)
    // Keyed on both values so the check reruns when the uid argument or the view model's user id
    // changes; userIdState is null before the flow emits.
    LaunchedEffect(uid, userIdState.value) {
        userMismatchCheck(uid, onEmailVerified, userIdState, viewModel, onNavigateUp)
    }
    // Restarts whenever the collected value changes, which cancels the previous run; this effect's
    // own CoroutineScope is passed to the helper along with the state.
    LaunchedEffect(isVerifiedState.value) {
        verificationPollingLoop(this, viewModel, onEmailVerified, isVerifiedState)
    }
    // Keyed on Unit, so it runs once when the screen enters composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        startVerificationCheck(viewModel)
    }
    // Holds an empty string until the flow emits, so the name line starts blank.
    val displayName = viewModel.displayNameFlow.collectAsState(initial = "")
    app.auth3.ResendEmailCard(
        displayName = displayName.value,
        onNavigateUp = { refreshAndContinue(viewModel, onNavigateUp) },
        resendReference = ResendReference(viewModel)
    )
}

@Composable
internal fun ResendEmailCard(
    displayName: String,
    onNavigateUp: () -> Unit,
    resendReference: ResendReference
) {
    SheetScaffold(onClose = onNavigateUp) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .verticalScroll(rememberScrollState())
                .padding(contentPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(R.drawable.down_bright_keys_256),
                contentDescription = null,
                modifier = Modifier.size(72.dp)
            )
            Spacer(Modifier.size(16.dp))
            Text(
                stringResource(R.string.check_your_inbox),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                stringResource(R.string.we_ve_sent_an_email_to_verify_your_address),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
            Text(displayName, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleSmall)
            Column {
                PaddedSurface(modifier = Modifier.padding(34.dp))
            }
            // rememberSaveable keeps the flag across configuration changes, and starting at false
            // keeps the resend section hidden at first.
            val resendEnabledState = rememberSaveable { mutableStateOf(false) }

            // Decides when the resend option is shown.
            LaunchedEffect(Unit) {
                revealAfterDelay(resendEnabledState)
            }

            AnimatedVisibility(visible = resendEnabledState.value) {
                AnimatedVisibilityLambda(resendReference = resendReference)
            }
        }
    }
}

/**
 * Launches sign-out in viewModelScope and navigates up at once without waiting for it to finish;
 * because it uses the view model's scope, sign-out keeps running after this composable leaves
 * composition.
 */
fun refreshAndContinue(viewModel: AuthViewModel, onNavigateUp: () -> Unit) {
    viewModel.viewModelScope.launch {
        viewModel.signOutAction.run()
    }
    onNavigateUp.invoke()
}
