/*
 * Shows a modal confirmation dialog with a title, an explanatory body text and a row of two
 * buttons, cancel and confirm. The caller decides when the dialog is visible by calling show or
 * not. Cancel and any dismiss request both go to onDismiss, and confirm goes to onConfirmClick.
 */
package app.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.components2.IconLabelButton
import app.ui.components2.PrimaryButton
import app.ui.components2.ContentSurface
import com.zendaren.android.R

@Composable
fun show(
    onDismiss: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // onDismiss is passed as the dialog's dismiss request. With default dialog properties, a back
    // press or a tap outside therefore acts the same as the cancel button.
    Dialog(onDismiss) {
        ContentSurface {
            // Padding of 16dp around the content and spacing of 16dp between the title, the body
            // and the button row.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The text fills the width, so it keeps its default start alignment even though
                // the column centres its children.
                Text(
                    text = stringResource(R.string.title_leave),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.titleSmall
                )

                Text(
                    text = stringResource(R.string.dialog_leave_data),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.bodyMedium
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f on both buttons gives each an equal share of the row's width.
                    // Cancel reuses onDismiss, so cancelling and dismissing cannot drift apart.
                    IconLabelButton(
                        text = stringResource(R.string.action_cancel),
                        onClick = onDismiss,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        enabled = true
                    )

                    // Confirm only calls onConfirmClick and does not close the dialog. It stays on
                    // screen until the caller stops composing show.
                    PrimaryButton(
                        text = stringResource(R.string.action_confirm),
                        onClick = onConfirmClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        enabled = true
                    )
                }
            }
        }
    }
}
