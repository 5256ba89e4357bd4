package app.credits.transfer

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The content description switches between stop and start hints depending on visible.
 */
@Composable
fun HintTextContent(
    visible: Boolean,
) {
    Icon(
        imageVector = I0.z_2.a(),
        contentDescription = if (visible) {
            stringResource(id = R.string.hint_scan_overlay_stop)
        } else {
            stringResource(id = R.string.hint_scan_overlay_start)
        },
    )
}
