/*
 * Renders the one action button for the current OTP screen. The screen picks the button style, the
 * label, the rule for enabling it and the action sent on click. Every variant is disabled while
 * busy is true.
 */
package app.otp2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.net.result.getOrNull
import app.R
import app.otp2.OtpState.ScreenData.Screen.FILL_DATA
import app.otp2.OtpState.ScreenData.Screen.REQUEST_OTP
import app.otp2.OtpState.ScreenData.Screen.VERIFY_OTP
import app.ui.components2.DefaultPrimaryIconButton
import app.ui.components2.DefaultSecondaryIconButton
import app.ui.components2.isPlaceSaved
import app.ui.components2.parsePhoneNumber

@Composable
internal fun OtpContent(
    screen: OtpState.ScreenData.Screen,
    busy: Boolean,
    data: OtpState.ScreenData,
    onAction: (OtpAction) -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        when (screen) {
            // Save is enabled only when both names are non-empty and there is a usable number:
            // either the combined phone parses and isPlaceSaved accepts it, or the signature
            // already holds a non-blank number. Clicking it requests an OTP.
            FILL_DATA -> DefaultPrimaryIconButton(
                text = stringResource(R.string.payment_common_label_save),
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy && data.data.firstName.isNotEmpty() && data.data.lastName.isNotEmpty() && (parsePhoneNumber(data.phone).getOrNull()?.isPlaceSaved() == true || !data.signature.phoneNumber.isNullOrBlank()),
                onClick = { onAction(OtpAction.RequestOtp) }
            )

            // Enabled only when a code is entered and errorResId is null, which means six digits
            // not found in failedOtp; for example, a five-digit "12345" not in failedOtp reaches
            // the length check and keeps the button off.
            VERIFY_OTP -> DefaultPrimaryIconButton(
                text = stringResource(R.string.payment_common_label_save),
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy && data.data.challengeCode.isNotBlank() && data.errorResId == null,
                onClick = { onAction(OtpAction.ValidateOtp) }
            )

            // Resend is a secondary button that only needs busy to be false, and it sends the same
            // RequestOtp as FILL_DATA.
            REQUEST_OTP -> DefaultSecondaryIconButton(
                text = stringResource(R.string.login_otp_slider_save_and_resend),
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
                onClick = { onAction(OtpAction.RequestOtp) }
            )
        }
    }
}
