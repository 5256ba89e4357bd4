/*
 * Draws the resend button as a sheet's bottom bar: a full-width labelled button inside 16 dp
 * padding that calls the held onAction when clicked.
 */
package app.otp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components2.IconLabelButton

internal class ActionButtonLambda internal constructor(var onAction: () -> Unit) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.padding(16.dp)) {
            // loading is fixed at false, so the button never shows a busy state here.
            IconLabelButton(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.new_otp_resend_button),
                onClick = onAction,
                loading = false
            )
        }
    }
}
