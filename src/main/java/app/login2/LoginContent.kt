package app.login2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.login.AuthScreen
import app.login.LoginScreen
import app.ui.button.ActionButton
import app.ui.components2.AppLoader
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.FirebaseAuthMultiFactorException
import com.google.firebase.auth.MultiFactorResolver
import com.zendaren.android.R
import app.login.microsoft.LoginScreen as MicrosoftLoginScreen

/**
 * The provider buttons (Google, Apple, Microsoft) and the email one. Each start records the
 * provider and shows the loader; a provider's error goes through [handleLoginError].
 */
@Composable
internal fun LoginContent(
    showLoading: () -> Unit,
    handleSignInWithDefaultProvider: ProviderSignInAction,
    isLoading: Boolean,
    onUserLoggedIn: (Boolean) -> Unit,
    handleCriticalError: (Throwable) -> Unit,
    navigateToLogin: () -> Unit,
    multiFactorResolverHolder: MutableState<MultiFactorResolver?>,
    verificationError: MutableState<Throwable?>,
) {
    val loggedIn: (auth2.AuthUserInfo) -> Unit = { onUserLoggedIn(it.isEmailVerified) }
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        AuthScreen(
            onLogInStart = GoogleSignInClick(handleSignInWithDefaultProvider, showLoading),
            onUserLoggedIn = loggedIn,
            onLogInError = LoginErrorFunctionRef(handleCriticalError, multiFactorResolverHolder, verificationError),
        )
        LoginScreen(
            onLogInStart = AppleSignInClick(handleSignInWithDefaultProvider, showLoading),
            onUserLoggedIn = loggedIn,
            onLogInError = LoginErrorFunctionRefAlt(handleCriticalError, multiFactorResolverHolder, verificationError),
        )
        MicrosoftLoginScreen(
            onLogInStart = MicrosoftSignInClick(handleSignInWithDefaultProvider, showLoading),
            onUserLoggedIn = loggedIn,
            onLogInError = LoginErrorFunctionRefAltTwo(handleCriticalError, multiFactorResolverHolder, verificationError),
        )
        ActionButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.login_buttons_mail),
            onClick = MailSignInClick(handleSignInWithDefaultProvider, navigateToLogin),
        )
        // The loader stays while a sign-in runs, but not behind the second-factor dialog or the
        // error card.
        if (isLoading && multiFactorResolverHolder.value == null && verificationError.value == null) {
            AppLoader(modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * A sign-in that needs its second factor keeps the resolver for the SMS dialog; another
 * sign-in service error is shown on the error card; anything else goes to [onError].
 */
internal fun handleLoginError(
    onError: (Throwable) -> Unit,
    resolverState: MutableState<MultiFactorResolver?>,
    errorState: MutableState<Throwable?>,
    exception: Throwable,
) {
    when (exception) {
        is FirebaseAuthMultiFactorException -> resolverState.value = exception.resolver
        is FirebaseAuthException -> errorState.value = exception
        else -> onError(exception)
    }
}

/**
 * The SMS second factor of [resolver]: a resolved sign-in reports whether the email is verified
 * and closes the dialog, as does a credential that Firebase completes by itself.
 */
@Composable
internal fun ResolverDialogContent(
    resolver: MultiFactorResolver,
    onUserLoggedIn: (Boolean) -> Unit,
    multiFactorResolverHolder: MutableState<MultiFactorResolver?>,
) {
    val verifying = remember { mutableStateOf(true) }
    showPhoneMfa(
        resolver = resolver,
        onSignInResolved = EmailVerifiedCallbackLambda(onUserLoggedIn, verifying, multiFactorResolverHolder),
        onVerificationCompleted = CredentialReceivedLambda(multiFactorResolverHolder),
    )
}

internal class ClearResolverAction(private val multiFactorResolverHolder: MutableState<MultiFactorResolver?>) : () -> Unit {
    override fun invoke() {
        multiFactorResolverHolder.value = null
    }
}

internal class ResetValueAction<T>(private val state: MutableState<T?>) : () -> Unit {
    override fun invoke() {
        state.value = null
    }
}
