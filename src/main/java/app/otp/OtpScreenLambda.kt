/*
 * Private composable wrapper that renders showOtpScreen with the held flow model, back callback
 * and OnCodeEntered handler.
 */
package app.otp

import androidx.compose.runtime.Composable
import app.drafts.OnCodeEntered
import app.flows.item.ObbeVioModel

private class OtpScreenLambda internal constructor(
    var flow: ObbeVioModel,
    var onBack: () -> Unit,
    var onText: OnCodeEntered
) {
    @Composable
    operator fun invoke() {
        showOtpScreen(flow, onBack, onText)
    }
}
