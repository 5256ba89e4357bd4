/*
 * Chooses which OTP step is shown. Three AnimatedVisibility blocks each compare step with one
 * Screen value, so at most one is the target at a time. On a change, the outgoing block fades out
 * while the incoming one fades in, so both can be composed briefly. State remembered inside a
 * block, such as the name step's region value, is discarded once that block finishes exiting.
 * sentState comes from the caller, so it persists across steps.
 */
package app.otp2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// The padding of the enclosing layout is not applied here.
@Composable
fun OtpContentSwitch(
    step: OtpState.ScreenData.Screen,
    screenState: OtpState.ScreenData,
    focusRequester: FocusManager,
    onAction: (OtpAction) -> Unit,
    sentState: MutableState<Boolean>,
    padding: PaddingValues
) {
    AnimatedVisibility(
        modifier = Modifier.fillMaxWidth(),
        visible = step == OtpState.ScreenData.Screen.FILL_DATA,
        enter = fadeIn(),
        exit = fadeOut(),
        label = "OTP_DataFillContent",
        content = {
            AnimatedNameFieldsContent(
                screenState,
                focusRequester,
                onAction,
            )
        }
    )
    // This is the only block that receives sentState. Its value survives a switch to another step
    // and back.
    AnimatedVisibility(
        modifier = Modifier.fillMaxWidth(),
        visible = step == OtpState.ScreenData.Screen.VERIFY_OTP,
        enter = fadeIn(),
        exit = fadeOut(),
        label = "OTP_SmsSendContent",
        content = {
            AnimatedSmsSendContent(
                screenState,
                focusRequester,
                onAction,
                sentState
            )
        }
    )
    // The request step gets only screen state. It has no onAction or focus manager, so nothing
    // typed or tapped in it is reported from here.
    AnimatedVisibility(
        modifier = Modifier.fillMaxWidth(),
        visible = step == OtpState.ScreenData.Screen.REQUEST_OTP,
        enter = fadeIn(),
        exit = fadeOut(),
        label = "OTP_OtpRequestContent",
        content = {
            AnimatedRequestOtpContent(
                screenState
            )
        }
    )
}
