/*
 * Shows the QR scanner icon, with a content description that switches between the stop and start
 * hints according to visible.
 */
package app.credits.transfer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Icon
import app.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun HintTextContent(
    visible: Boolean,
) {
    // Only the accessibility text changes between the two states; the image stays the same.
    Icon(
        imageVector = Icons.Filled.QrCodeScanner,
        contentDescription = if (visible) {
            stringResource(id = R.string.hint_scan_overlay_stop)
        } else {
            stringResource(id = R.string.hint_scan_overlay_start)
        },
    )
}
