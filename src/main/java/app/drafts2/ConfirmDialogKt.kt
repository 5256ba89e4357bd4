/*
 * Shows a modal dialog asking the user to confirm deleting a draft, with a full-width delete
 * button above a cancel button.
 */
package app.drafts2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.R
import app.ui.components2.IconLabelButton
import app.ui.components2.PrimaryButton
import app.ui.components2.ContentSurface

@Composable
internal fun ConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) = Dialog(onDismiss) {
    ContentSurface {
        // Centers the prompt and stacks the three children 16dp apart inside 16dp of padding.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.delete_draft_prompt), style = MaterialTheme.typography.body1)
            // Tapping delete calls only onConfirm and does not dismiss the dialog, so closing it
            // after confirming is up to the caller.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.delete),
                onClick = onConfirm,
            )
            // Cancel uses the same onDismiss that the Dialog calls on a back press or an outside
            // tap, so all three ways out behave alike.
            IconLabelButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onDismiss,
                text = stringResource(R.string.delete_draft_cancel)
            )
        }
    }
}
