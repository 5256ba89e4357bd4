/*
 * Shows a modal dialog for choosing how to delete, with two flags switching its sections on or
 * off: a local-delete block and an everywhere-delete block, each made of an icon, a centred
 * explanation and a full-width button, and then a cancel button that always appears. The dialog
 * only reports choices through its callbacks. It stays on screen for as long as the caller keeps
 * composing it, so the caller must close it after a delete click.
 */
package app.deletedialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.R
import app.ui.components2.PrimaryButton
import app.ui.components2.ContentSurface as SurfaceIconButton
import app.ui.components2.TextActionButton
import app.ui.resolution.LocalScreenResolution

object DeleteDialogs {
    @Composable
    fun showDeleteDialog(
        showLocalDelete: Boolean,
        showEverywhereDelete: Boolean,
        onDeleteLocallyClick: () -> Unit,
        onDeleteEverywhereClick: () -> Unit,
        onDismiss: () -> Unit
    ) {
        // Pressing back or tapping outside calls onDismiss, the same callback the cancel button
        // uses.
        Dialog(
            onDismissRequest = onDismiss,
        ) {
            SurfaceIconButton {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // With both flags false only the cancel button shows; with both true the two
                    // blocks stack, local first.
                    if (showLocalDelete) {
                        // The icon is decorative, so it has no content description; its tint is
                        // read from LocalScreenResolution when it composes.
                        Image(
                            painter = painterResource(R.drawable.ic_trash_minimalist_n),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(8.dp)
                                .size(36.dp),
                            colorFilter = ColorFilter.tint(LocalScreenResolution.current.panelOnBg)
                        )

                        Text(
                            text = stringResource(R.string.config_delete_local),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // Calls onDeleteLocallyClick directly; nothing here dismisses the dialog
                        // or asks for confirmation.
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.config_only_local_delete),
                            onClick = onDeleteLocallyClick
                        )

                    }

                    // Independent of showLocalDelete, so this block can appear on its own.
                    if (showEverywhereDelete) {
                        Image(
                            painter = painterResource(R.drawable.trash_everywhere),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(8.dp)
                                .size(36.dp),
                            colorFilter = ColorFilter.tint(LocalScreenResolution.current.panelOnBg)
                        )
                        Text(
                            text = stringResource(R.string.config_delete_everywhere),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )

                        // Same pattern as the local button, but it fires onDeleteEverywhereClick.
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.config_delete_everywhere_button),
                            onClick = onDeleteEverywhereClick
                        )
                    }
                    // Sits outside both conditions, so it is rendered in every case.
                    TextActionButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.button_cancel),
                        onClick = onDismiss
                    )
                }
            }
        }
    }
}
