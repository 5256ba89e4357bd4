package app.auth3

import analytics.Analytics
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.login.AuthScreen
import app.ui.button.ActionButton
import app.ui.components2.AppLoader
import com.google.firebase.auth.MultiFactorResolver
import com.zendaren.android.R

/**
 * The sign-up sheet: Google, whose start is recorded and shows the loader, and email, which opens
 * the email sign-up. A Google error goes through [handleSignupError].
 */
@Composable
internal fun SignupScreenContent2(
    isEnabled: Boolean,
    onUserLoggedIn: (Boolean) -> Unit,
    onSignupError: (Throwable) -> Unit,
    analytics: Analytics,
    onSignupStart: () -> Unit,
    resolverState: MutableState<MultiFactorResolver?>,
    errorState: MutableState<Throwable?>,
    navigateToRetry: () -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        AuthComposables.authTitleLambda()
        AuthComposables.authSubtitleLambda()
        AuthScreen(
            onLogInStart = GoogleSignInAction(analytics, onSignupStart),
            onUserLoggedIn = { onUserLoggedIn(it.isEmailVerified) },
            onLogInError = SignupErrorReference(onSignupError, resolverState, errorState),
        )
        ActionButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.signup_buttons_mail),
            onClick = MailSignInAction(analytics, navigateToRetry),
        )
        // The loader stays while a sign-up runs, but not behind the second-factor dialog or the
        // error card.
        if (isEnabled && resolverState.value == null && errorState.value == null) {
            AppLoader(modifier = Modifier.fillMaxWidth())
        }
    }
}
