/*
 * Shows a modal dialog offering to reopen the most recent draft, start a new one, or cancel. Each
 * button only forwards to a caller-supplied callback, and the dialog never closes itself. Whether
 * it stays on screen after a choice depends on the state the caller keeps.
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
import app.ui.components2.SecondaryButton
import app.ui.components2.ContentSurface

@Composable
internal fun DraftListDialog(
    availableDraftIds: List<String>,
    onLoadDraftClick: (String) -> Unit,
    onNewDraftClick: () -> Unit,
    onDismiss: () -> Unit,
) = Dialog(onDismiss) {
    // Left-aligns the column, but every child fills the width, so the title text and the buttons
    // still span the full dialog.
    ContentSurface {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(R.string.drafts_list_dialogtitle),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1
            )
            // The draft passed on is the list's last element; for example, ["d1", "d2", "d3"]
            // yields onLoadDraftClick("d3"). The list must hold at least one id when the button is
            // tapped, since last() throws NoSuchElementException on an empty list.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.drafts_list_loadlast),
                onClick = { onLoadDraftClick(availableDraftIds.last()) },
            )
            // Calls onNewDraftClick with no argument and does not read availableDraftIds.
            SecondaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.drafts_list_newdraft),
                onClick = onNewDraftClick,
            )
            // Cancel calls the same onDismiss that the Dialog receives for back presses and
            // outside taps.
            IconLabelButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onDismiss,
                text = stringResource(R.string.cancel)
            )
        }
    }
}
