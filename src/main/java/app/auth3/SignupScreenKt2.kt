/*
 * Builds the signup screen inside a modal or full-page sheet and routes sign-up failures.
 * Multi-factor challenges open a phone verification dialog, and other errors show an error card.
 * signupEntry owns a visibility flag: its start action sets the flag, and its error handler is
 * given the same flag. signupScreen creates the resolver and error states, passes them to the
 * content, and handleSignupError writes to those same two states.
 */
package app.auth3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.firebase.auth.FirebaseAuthMultiFactorException
import com.google.firebase.auth.MultiFactorResolver
import app.login2.MfaVerifier
import app.login2.showPhoneMfa
import app.ui.components2.ModalSheetType
import app.ui.components2.SheetScaffold
import app.ui.components2.errorCard

@Composable
fun signupEntry(
    isModal: Boolean,
    errorHandler: (Throwable) -> Unit,
    onUserLoggedIn: (Boolean) -> Unit,
    navigateToRetry: () -> Unit,
    backPressAction: () -> Unit
) {
    // neverEqualPolicy makes every write count as a change, so writing the same value again still
    // triggers recomposition of readers.
    val visibleState = remember { mutableStateOf(false, neverEqualPolicy()) }
    signupScreen(
        isModal,
        visibleState.value,
        SetTrueAction(visibleState),
        SetFalseOnErrorHandler(errorHandler, visibleState),
        navigateToRetry,
        backPressAction,
        onUserLoggedIn
    )
}

@Composable
fun signupScreen(
    isModal: Boolean,
    isEnabled: Boolean,
    onSignupStart: () -> Unit,
    onSignupError: (Throwable) -> Unit,
    navigateToRetry: () -> Unit,
    backPressAction: () -> Unit,
    onUserLoggedIn: (Boolean) -> Unit
) {
    // The app's analytics, as the login flow's view model holds it.
    val analytics = hiltViewModel<MfaVerifier>().analytics
    // Non-null means a multi-factor challenge is pending; the phone dialog below is shown exactly
    // while it is set.
    val resolverState = remember { mutableStateOf<MultiFactorResolver?>(null, neverEqualPolicy()) }
    val errorState = remember { mutableStateOf<Throwable?>(null, neverEqualPolicy()) }

    // Keyed on Unit, the effect runs once when the screen enters composition and is not restarted
    // on recomposition.
    LaunchedEffect(Unit, block = SignupEffect(analytics))

    SheetScaffold(
        sheetType = if (isModal) ModalSheetType.MODAL else ModalSheetType.PAGE,
        onClose = backPressAction
    ) {
        SignupScreenContent2(
            isEnabled,
            onUserLoggedIn,
            onSignupError,
            analytics,
            onSignupStart,
            resolverState,
            errorState,
            navigateToRetry
        )
    }

    val resolver = resolverState.value
    if (resolver != null) {
        // Full-width dialog that does not fit system windows; dismissing it clears the resolver,
        // which removes the dialog.
        Dialog(onDismissRequest = { resolverState.value = null }, properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
            showPhoneMfa(
                resolver,
                { result ->
                    onUserLoggedIn(result.user!!.isEmailVerified)
                    // Clearing the resolver after reporting login closes the verification dialog.
                    resolverState.value = null
                },
                { resolverState.value = null }
            )
        }
    }

    val error = errorState.value
    if (error != null) {
        // Retry only clears the stored error, which hides the card; sign-up is not restarted from
        // here.
        errorCard(error = error, onRetry = { errorState.value = null }, onDismiss = null)
    }
}

fun handleSignupError(
    onSignupError: (Throwable) -> Unit,
    resolverState: MutableState<MultiFactorResolver?>,
    errorState: MutableState<Throwable?>,
    e: Throwable
) {
    // A multi-factor exception only stores its resolver, and onSignupError is not called. Any
    // other error is reported and also kept for the error card.
    if (e is FirebaseAuthMultiFactorException) {
        resolverState.value = e.resolver
    } else {
        onSignupError(e)
        errorState.value = e
    }
}
