package app.otp

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.drafts.OnCodeEntered
import app.flows.item.ObbeVioModel

/** The code gate before the draft of [draftHash] starts; [onCodeEntered] gets the code once the backend accepts it. */
@Composable
internal fun OtpScreen(draftHash: ObbeVioModel, onDismiss: () -> Unit, onCodeEntered: OnCodeEntered) =
    showOtpScreen(draftHash, onDismiss, onCodeEntered)

/** Sends the code on entry and asks for it; "not received" shows [showRequestOtp], whose button sends it again. */
@Composable
internal fun showOtpScreen(flow: ObbeVioModel, onBack: () -> Unit, onCodeEntered: OnCodeEntered) {
    val viewModel: OtpViewModel = hiltViewModel()
    val state = viewModel.state.value
    LaunchedEffect(flow) { MaskedNumberCollector(viewModel, flow)() }
    LaunchedEffect(onCodeEntered) { SignupViewModel(viewModel, onCodeEntered)() }
    BackHandler(onBack = BackActionCallback(state, viewModel, onBack))
    if (state.notReceived) {
        showRequestOtp(state.maskedNumber, BackActionReference(state, viewModel, onBack), RequestCodeHandler(viewModel))
    } else {
        OtpDialogContent(
            BackActionHandler(state, viewModel, onBack),
            TextInputReference(viewModel),
            remember { mutableStateOf(TextFieldValue()) },
            rememberScrollState(),
            state.maskedNumber,
            NotReceivedAction(viewModel),
            state.error
        )
    }
}

/** The page for a code that did not come: where it went ([text]), and a button that sends it again. */
@Composable
internal fun showRequestOtp(text: String, onBack: () -> Unit, onAction: () -> Unit) =
    OtpDialogLambda(onBack, onAction, rememberScrollState(), text)()

// The Material names under which the gate's pieces read the theme.
internal val Typography.e get() = headlineMedium
internal val Typography.i get() = titleSmall
internal val Typography.j get() = bodyLarge
internal val Typography.k get() = bodyMedium
internal val Typography.title get() = headlineMedium
internal val Typography.body get() = bodyLarge
internal val ColorScheme.iconTint get() = secondary
internal val Arrangement.e get() = Arrangement.Top
internal val FontWeight.Companion.h get() = Bold
