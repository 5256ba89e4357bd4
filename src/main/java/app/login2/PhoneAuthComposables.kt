/*
 * Builds the phone sign-in screen. PhoneAuthFlow gathers analytics, a loading flag and error
 * handling, then passes them to PhoneAuthLayout, which draws a sheet holding the login content.
 * The layout owns two states, a pending verification error and a multi-factor resolver, and hands
 * their holders to LoginContent. While either holds a value, the layout also shows the resolver
 * dialog or an error card. The isLoggedIn state serves as the loading flag for both actions that
 * receive it.
 */
package app.login2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.components2.errorCard
import app.ui.components2.ModalSheetType
import app.ui.components2.SheetScaffold
import com.google.firebase.auth.MultiFactorResolver

@Composable
fun PhoneAuthFlow(
    isEnabled: Boolean,
    emailSendErrorHandler: (Throwable) -> Unit,
    onUserLoggedIn: (Boolean) -> Unit,
    navigateToLogin: () -> Unit,
    backPress: () -> Unit
) {
    val context = LocalContext.current
    val isLoggedIn = remember { mutableStateOf(value = false) }
    // The app's analytics, as the email login's view model holds it.
    val analytics = hiltViewModel<MfaVerifier>().analytics
    // Keyed on Unit, so the sign-in coroutine starts once when this enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(key1 = Unit, block = SignInCoroutine(analytics))
    val handleSignIn = ProviderSignInAction(analytics)
    // Remembered without a key, so the same action and state holder persist across recompositions.
    val showLoading = remember { ShowLoadingAction(loadingState = isLoggedIn) }
    // Rebuilt only when the caller passes a different error handler.
    val handleCriticalError = remember(key1 = emailSendErrorHandler) {
        LoginErrorHandler(
            onError = emailSendErrorHandler,
            loadingState = isLoggedIn
        )
    }
    PhoneAuthLayout(
        handleSignInWithDefaultProvider = handleSignIn,
        isModal = isEnabled,
        isLoading = isLoggedIn.value,
        showLoading = showLoading,
        handleCriticalError = handleCriticalError,
        navigateToLogin = navigateToLogin,
        backPress = backPress,
        onUserLoggedIn = onUserLoggedIn
    )
}

@Composable
internal fun PhoneAuthLayout(
    isModal: Boolean,
    isLoading: Boolean,
    showLoading: () -> Unit,
    handleCriticalError: (Throwable) -> Unit,
    navigateToLogin: () -> Unit,
    backPress: () -> Unit,
    onUserLoggedIn: (Boolean) -> Unit,
    handleSignInWithDefaultProvider: ProviderSignInAction
) {
    val verificationError = remember { mutableStateOf<Throwable?>(value = null) }
    val multiFactorResolverHolder = remember { mutableStateOf<MultiFactorResolver?>(value = null) }
    // Read through the delegate during composition, so setting the holder recomposes this layout
    // and adds or removes the dialog.
    val multiFactorResolver by multiFactorResolverHolder
    // The sheet is modal when the flow is enabled and otherwise shows as a page, and closing it
    // calls backPress.
    SheetScaffold(
        sheetType = if (isModal) ModalSheetType.MODAL else ModalSheetType.PAGE,
        onClose = backPress
    ) {
        LoginContent(
            showLoading = showLoading,
            handleSignInWithDefaultProvider = handleSignInWithDefaultProvider,
            isLoading = isLoading,
            onUserLoggedIn = onUserLoggedIn,
            handleCriticalError = handleCriticalError,
            navigateToLogin = navigateToLogin,
            multiFactorResolverHolder = multiFactorResolverHolder,
            verificationError = verificationError
        )
    }
    // show dialog if resolver is present
    multiFactorResolver?.let { resolver ->
        val dismiss = remember { ClearResolverAction(multiFactorResolverHolder = multiFactorResolverHolder) }
        // With the platform default width turned off, the content sets its own width. Dismissing
        // the dialog calls the remembered clear action, which is built on the same resolver
        // holder.
        Dialog(
            onDismissRequest = dismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        ) {
            ResolverDialogContent(
                resolver = resolver,
                onUserLoggedIn = onUserLoggedIn,
                multiFactorResolverHolder = multiFactorResolverHolder
            )
        }
    }
    verificationError.value?.let { error ->
        val onRetry = remember { ResetValueAction<Throwable?>(verificationError) }
        // Retry runs the remembered action over the error holder, and passing null for onDismiss
        // gives no separate dismiss.
        errorCard(
            error = error,
            onRetry = onRetry,
            onDismiss = null,
        )
    }
}
