package designsystem

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

/** Tells that some files failed to upload: confirm tries them again, dismiss removes them. */
@Composable
fun AlertDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) = androidx.compose.material3.AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onConfirm) { Text(stringResource(R.string.retry)) } },
    dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.files_upload_failed_remove)) } },
    text = { Text(stringResource(R.string.files_upload_failed)) },
)
