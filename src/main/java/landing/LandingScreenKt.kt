/*
 * Shows a landing sheet with login and registration buttons and forwards each tap to the host's
 * callbacks. LandingScreen gets a Hilt-provided LandingViewModel, reads its current state, calls
 * start once, and passes the two flags and the callbacks to LandingContent. LandingContent picks
 * one of two button pairs from the flags. Each button reports an event name through onTrack before
 * it calls its callback.
 */
package landing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components2.PrimaryButton
import app.ui.components2.SecondaryButton
import app.ui.components2.SheetScaffold
import com.zendaren.android.R

@Composable
fun LandingScreen(
    onSsoLogin: () -> Unit,
    onSsoRegister: () -> Unit,
    onError: () -> Unit
) {
    val viewModel = hiltViewModel<LandingViewModel>()
    // collectAsState recomposes on each emission, so the buttons change once the view model's flow
    // replaces its initial state, in which both flags are false.
    val state = viewModel.stateFlow.collectAsState().value
    val uriHandler = LocalUriHandler.current

    // Keyed on Unit, so start runs once when the screen enters composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.start()
    }

    // Arguments bind by position. The startSsoLogin lambda fills onError, this screen's onError
    // fills onSsoRegister, and this screen's onSsoRegister fills onRegister. Reordering either
    // parameter list changes what each button does.
    LandingContent(
        state.ssoLoginEnabled,
        state.ssoAllowEmailLogin,
        onSsoLogin,
        onError,
        { viewModel.startSsoLogin(uriHandler) },
        onSsoRegister,
        viewModel::trackEvent
    )
}

/**
 * Holds no state; the output depends only on the two flags, and taps only reach the passed
 * callbacks.
 */
@Composable
fun LandingContent(
    ssoLoginEnabled: Boolean,
    ssoAllowEmailLogin: Boolean,
    onSsoLogin: () -> Unit,
    onSsoRegister: () -> Unit,
    onError: () -> Unit,
    onRegister: () -> Unit,
    onTrack: (String) -> Unit
) {
    SheetScaffold(
        content = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Example: (true, false) shows one button, (true, true) shows two, and false with
                // either second flag shows the login and register pair.
                if (ssoLoginEnabled) {
                    // Calls onError, which LandingScreen binds to the browser SSO launch.
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.landing_login),
                        icon = null,
                        onClick = {
                            onTrack("landing_sso_login")
                            onError()
                        }
                    )
                    // ssoAllowEmailLogin is only read when ssoLoginEnabled is true.
                    if (ssoAllowEmailLogin) {
                        SecondaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.common_login),
                            icon = null,
                            onClick = {
                                onTrack("landing_email_login")
                                onSsoRegister()
                            }
                        )
                    }
                } else {
                    // Same label as the SSO button but a different callback, so the text alone
                    // does not show which branch is active.
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.landing_login),
                        icon = null,
                        onClick = {
                            onTrack("landing_login")
                            onSsoLogin()
                        }
                    )
                    SecondaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.landing_register),
                        icon = null,
                        onClick = {
                            onTrack("landing_register")
                            onRegister()
                        }
                    )
                }
            }
        },
        dragEnabled = true,
        sheetHeader = { LandingHeader() }
    )
}

/**
 * The landing sheet's header: the app logo over the app name.
 */
@Composable
fun LandingHeader() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the logo as decorative for accessibility services, since
        // the app name follows as text.
        Image(painter = painterResource(R.drawable.ic_logo), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(text = stringResource(R.string.app_name), style = MaterialTheme.typography.headlineSmall)
    }
}
