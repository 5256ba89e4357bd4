/*
 * Collects the view model's screen state and loading flag and listens for one-shot events. It then
 * picks an error page, a loader or the step screen. An error event shows a dismissible card on top
 * of whatever state is displayed.
 */
package app.otp2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import app.navigation.NavigateUpActionAlt
import app.ui.components2.AppLoader
import app.ui.components2.errorCard
import app.ui.components2.errorPage

/**
 * Top-level OTP screen. Renders appropriate step content and overlays.
 */
@Composable
fun render(
    viewModel: OtpViewModel,
    onLeaveApp: NavigateUpActionAlt,
    onValidated: () -> Unit,
) {
    val state by viewModel.stateFlow.collectAsState()
    // Held only in remember, so a pending error card is lost on configuration change.
    var validationError by remember { mutableStateOf<Throwable?>(null) }
    val screenLocked by viewModel.isLoading().collectAsState()

    validationError?.let { error ->
        errorCard(
            error = error,
            onDismiss = { validationError = null }
        )
    }

    // Collection starts once and runs while this composable stays in composition. The onValidated
    // captured at launch is the one invoked, even if a later recomposition passes a different
    // lambda.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is OtpEvent.OtpValidated -> onValidated.invoke()
                is OtpEvent.Error -> validationError = event.throwable
            }
        }
    }

    // The ScreenData branch calls the render overload in ScreenContent.kt, chosen by its parameter
    // list.
    when (val current = state) {
        is OtpState.ErrorState -> errorPage(
            error = current.throwable,
            onDismiss = onLeaveApp
        )

        OtpState.LoadingState -> AppLoader()

        is OtpState.ScreenData -> render(
            screenState = current,
            validationError = validationError,
            screenLocked = screenLocked,
            onAction = viewModel::dispatchAction,
            onLeaveApp = onLeaveApp,
        )
    }
}
