/*
 * Fills a row-scoped text button with the resend icon, an 8 dp gap and the localized send-again
 * label, in that order.
 */
package app.camera.permission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.icons.ResendIcon

@Composable
fun RowScope.TextButtonContent() {
    // Has no content description because the label beside it names the action.
    Icon(imageVector = ResendIcon, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.fea_otp_send_again))
}
