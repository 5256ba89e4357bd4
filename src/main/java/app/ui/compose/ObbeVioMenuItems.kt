/*
 * Writes only to the caller's MutableStates and callbacks, so the caller owns the menu and the
 * dialog.
 */
package app.ui.compose

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.R

/** The certification detail's overflow menu: rename, add or edit notes, delete; each item closes the menu first. */
@Composable
fun ObbeVioMenuItems(
    canEditName: Boolean,
    editName: () -> Unit,
    canEditNotes: Boolean,
    editNotes: () -> Unit,
    menuExpanded: MutableState<Boolean>,
    hasNotes: Boolean,
    showDeleteDialog: MutableState<Boolean>,
) {
    if (canEditName) {
        // The menu is closed before the callback runs, so a dialog opened by editName finds the
        // menu already gone.
        DropdownMenuItem(text = { Text(stringResource(R.string.certification_rename)) }, onClick = { menuExpanded.value = false; editName() })
    }
    if (canEditNotes) {
        // hasNotes changes only the label; both labels call the same editNotes.
        val notesLabel = if (hasNotes) R.string.certification_edit_notes else R.string.certification_add_notes
        DropdownMenuItem(text = { Text(stringResource(notesLabel)) }, onClick = { menuExpanded.value = false; editNotes() })
    }
    // Delete is always offered; it only raises the flag, and the caller's dialog does the
    // deleting.
    DropdownMenuItem(text = { Text(stringResource(R.string.delete)) }, onClick = { menuExpanded.value = false; showDeleteDialog.value = true })
}
