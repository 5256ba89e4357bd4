package app.login2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import analytics.AnalyticsInitializer
import app.auth.AuthModuleProvider
import app.navigation2.BackPressAction
import app.navigation2.EmailSendErrorHandler
import app.navigation2.IgnoreBooleanAction
import app.navigation2.NavigateToLoginAction
import app.ui.components2.ErrorCard
import app.ui.components2.ModalSheetType
import app.ui.components2.SheetScaffold
import com.google.firebase.auth.MultiFactorResolver

@Composable
fun PhoneAuthFlow(
    isEnabled: Boolean,
    emailSendErrorHandler: EmailSendErrorHandler,
    onUserLoggedIn: IgnoreBooleanAction,
    navigateToLogin: NavigateToLoginAction,
    backPress: BackPressAction
) {
    val context = LocalContext.current
    // This flag is passed on as isLoading; only ShowLoadingAction and LoginErrorHandler write to
    // it.
    val isLoggedIn = remember { mutableStateOf(value = false) }
    // Remembered so recomposition does not create a new analytics instance.
    val analytics = remember { AnalyticsInitializer.create(context, AuthModuleProvider) }
    // The Unit key runs this once each time the flow enters composition, not on recomposition.
    LaunchedEffect(key1 = Unit) {
        analytics.logEvent("on_user_login")
    }
    val handleSignIn = ProviderSignInAction(analytics)
    val showLoading = remember { ShowLoadingAction(isLoggedIn = isLoggedIn) }
    // Keyed on emailSendErrorHandler so a new handler replaces the cached one.
    val handleCriticalError = remember(key1 = emailSendErrorHandler) {
        LoginErrorHandler(
            emailSendErrorHandler = emailSendErrorHandler,
            isLoggedIn = isLoggedIn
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
fun PhoneAuthLayout(
    isModal: Boolean,
    isLoading: Boolean,
    showLoading: () -> Unit,
    handleCriticalError: (Throwable) -> Unit,
    navigateToLogin: NavigateToLoginAction,
    backPress: BackPressAction,
    onUserLoggedIn: IgnoreBooleanAction,
    handleSignInWithDefaultProvider: ProviderSignInAction
) {
    // Both holders are remembered here and passed down, so LoginContent fills them and this layout
    // reacts.
    val verificationError = remember { mutableStateOf<Throwable?>(value = null) }
    val multiFactorResolverHolder = remember { mutableStateOf<MultiFactorResolver?>(value = null) }
    val multiFactorResolver by multiFactorResolverHolder
    SheetScaffold(
        modalSheetType = if (isModal) ModalSheetType.MODAL else ModalSheetType.PAGE,
        onDismiss = backPress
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
    // The error card shows while an error is stored; retry goes through ResetValueAction.
    verificationError.value?.let { error ->
        val onRetry = remember { ResetValueAction<Throwable?>(verificationError) }
        ErrorCard(
            exception = error,
            onRetry = onRetry
        )
    }
}
