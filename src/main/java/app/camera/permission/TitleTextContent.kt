/*
 * Shows the localized OTP header as plain text with default styling.
 */
package app.camera.permission

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun TitleTextContent() {
    Text(stringResource(R.string.fea_otp_header))
}
