package app.auth3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.firebase.auth.FirebaseAuthMultiFactorException
import com.google.firebase.auth.MultiFactorResolver
import analytics.AnalyticsInitializer
import app.di.AuthModuleProvider
import app.login2.showPhoneMfa
import app.navigation2.EmailRetryErrorHandler
import app.navigation2.IgnoreBooleanActionTwo
import app.navigation2.NavigateToRetryAction
import app.navigation2.RetryBackPressAction
import app.ui.components2.ModalSheetType
import app.ui.components2.SheetScaffold
import app.ui.components2.errorCard
import app.ui.overlay.OverlayConfig
import app.ui.overlay.ProgressOverlay
import app.util.ComposeStateUtils
import app.util.MutableState2
import app.util.NeverEqualPolicy

@Composable
fun signupEntry(
    isModal: Boolean,
    errorHandler: EmailRetryErrorHandler,
    onUserLoggedIn: IgnoreBooleanActionTwo,
    navigateToRetry: NavigateToRetryAction,
    backPressAction: RetryBackPressAction
) {
    // Starts false and reaches signupScreen as isEnabled. The two actions built from it are the
    // only writers here.
    val visibleState = remember { ComposeStateUtils.createMutableState(false, NeverEqualPolicy) }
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
    navigateToRetry: NavigateToRetryAction,
    backPressAction: RetryBackPressAction,
    onUserLoggedIn: IgnoreBooleanActionTwo
) {
    val context = LocalContext.current
    // With no keys, one analytics instance lives for the whole composition, even if the context
    // changes.
    val analytics = remember { AnalyticsInitializer.create(context, AuthModuleProvider.buildType) }
    val resolverState = remember { ComposeStateUtils.createMutableState<MultiFactorResolver?>(null, NeverEqualPolicy) }
    val errorState = remember { ComposeStateUtils.createMutableState<Throwable?>(null, NeverEqualPolicy) }

    // Runs once each time the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        SignupEffect(analytics)
    }

    SheetScaffold(
        modalType = if (isModal) ModalSheetType.MODAL else ModalSheetType.PAGE,
        backPressAction = backPressAction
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

    // Read into a local so the non-null check holds inside the block.
    val resolver = resolverState.value
    if (resolver != null) {
        // Dismissing, finishing the phone factor, or giving up all clear the resolver, and that
        // removes this overlay.
        ProgressOverlay(onDismissAction = { resolverState.value = null }, config = OverlayConfig(loadContent = false)) {
            showPhoneMfa(
                resolver,
                { result ->
                    onUserLoggedIn(result.user!!.isEmailVerified)
                    resolverState.value = null
                },
                { resolverState.value = null }
            )
        }
    }

    val error = errorState.value
    if (error != null) {
        // Retry only hides the card by clearing the error. It does not repeat the sign-up.
        errorCard(throwable = error, onRetry = { errorState.value = null })
    }
}

/**
 * A multi-factor exception opens the phone second-factor flow and skips both onSignupError and the
 * error card. Any other error goes to both.
 */
fun handleSignupError(
    onSignupError: (Throwable) -> Unit,
    resolverState: MutableState2<MultiFactorResolver?>,
    errorState: MutableState2<Throwable?>,
    e: Throwable
) {
    if (e is FirebaseAuthMultiFactorException) {
        resolverState.value = e.resolver
    } else {
        onSignupError(e)
        errorState.value = e
    }
}
