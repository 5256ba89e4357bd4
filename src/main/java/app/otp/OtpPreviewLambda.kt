/*
 * Private composable wrapper passing text, onBack and onAction straight to showRequestOtp.
 */
package app.otp

import androidx.compose.runtime.Composable

private class OtpPreviewLambda internal constructor(
    var text: String,
    var onBack: () -> Unit,
    var onAction: () -> Unit
) {
    @Composable
    operator fun invoke() {
        showRequestOtp(text, onBack, onAction)
    }
}
