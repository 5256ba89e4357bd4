/*
 * Renders the status area of the draft introduction, choosing its content from the flow's login
 * requirement and the user's auth state. Nothing is drawn while the state is idle. When login is
 * disabled or optional, or when the user is logged in, DraftStatusContent is shown with an action
 * content. When login is mandatory but the user is anonymous or unauthenticated, a register and
 * login prompt takes its place.
 */
package app.drafts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.flows.item.LoginRequirement
import app.navigation.LoginIntentLauncher
import app.navigation.RegisterIntentLauncher
import app.ui.components2.DefaultErrorButton
import app.ui.components2.DefaultGhostButton
import auth2.AuthState

class StatusContent(
    val state: IntroductionViewState,
    val onDismiss: () -> Unit,
    val onConfirm: () -> Unit,
    val primaryAction: RegisterIntentLauncher,
    val secondaryAction: LoginIntentLauncher
) : @Composable (() -> Unit) {
    @Composable()
    override fun invoke() {
        if (!state.isIdle) {
            // A null at any step from obbeVio through flowTemplate to configuration leaves the
            // area empty.
            val flow = state.obbeVio?.flowTemplate?.configuration
            if (flow != null) {
                val padding = Modifier.padding(16.dp)
                Box(padding) {
                    // Disabled and Optional share one branch: the user can confirm without signing
                    // in, so the plain ConfirmActionContent is used.
                    when (flow.login) {
                        LoginRequirement.Disabled,
                        LoginRequirement.Optional -> {
                            DraftStatusContent(state, onDismiss, ConfirmActionContent(onConfirm))
                        }
                        LoginRequirement.Mandatory -> {
                            val auth = state.authState
                            // Anonymous sessions count as not signed in here. Any auth state other
                            // than these and LoggedIn leaves the padded Box empty.
                            if (auth is AuthState.LoggedInAnonymously || auth == AuthState.Unauthenticated) {
                                // Not signed in yet: offer register and login
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(8.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        text = stringResource(R.string.Login_Intro_Title),
                                        style = MaterialTheme.typography.titleSmall
                                    )
                                    // The launchers serve directly as click handlers: the primary
                                    // button starts registration and the ghost button starts
                                    // login.
                                    DefaultErrorButton(
                                        text = stringResource(R.string.Login_Intro_Primary),
                                        fillMaxWidth = true,
                                        onClick = primaryAction
                                    )
                                    DefaultGhostButton(
                                        text = stringResource(R.string.Login_Intro_Secondary),
                                        fillMaxWidth = true,
                                        onClick = secondaryAction
                                    )
                                }
                            } else if (auth is AuthState.LoggedIn) {
                                // Logged-in users get LoggedInActionContent, which also receives
                                // the state, in place of the plain confirm action.
                                DraftStatusContent(state, onDismiss, LoggedInActionContent(state, onConfirm))
                            }
                        }
                    }
                }
            }
        }
    }
}
