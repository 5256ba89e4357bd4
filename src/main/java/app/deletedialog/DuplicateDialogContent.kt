/*
 * Dialog body that asks whether to duplicate a certification: a message, then a full-width primary
 * button and a cancel button, stacked with 16 dp gaps. The caller owns the dialog state, and this
 * content only forwards the two clicks.
 */
package app.deletedialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components2.PrimaryButton
import app.ui.components2.TextActionButton

/** Asks whether to start a new draft from this certification ("make again"); [enabled] is false while one is being made. */
@Composable
fun DuplicateDialogContent(enabled: Boolean, onDuplicateClick: () -> Unit, onDismiss: () -> Unit) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.duplicate_certification_message), style = MaterialTheme.typography.bodyMedium)
        // With enabled false, this button ignores taps while the cancel button below stays active,
        // so the user can still close the dialog.
        PrimaryButton(Modifier.fillMaxWidth(), text = stringResource(R.string.duplicate_certification), enabled = enabled, onClick = onDuplicateClick)
        // onDismiss is all that cancel does, and closing the dialog is left to the caller.
        TextActionButton(Modifier.fillMaxWidth(), text = stringResource(R.string.button_cancel), onClick = onDismiss)
    }
}
