/*
 * Shows the actions for one attachment in a modal window. Compose's Dialog, imported as
 * ProgressOverlay, hosts a Surface that passes the item, context, share helpers, download launcher
 * and onDismiss on to content.
 */
package app.deletedialog

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog as ProgressOverlay
import app.cache.cleanup.FileShareHelper
import app.cache.cleanup.FileSharer
import app.ui.compose.ReportState

/**
 * Displays a dialog with actions for the given file item.
 */
@Composable
fun showFileActions(
    item: ReportState.AttachmentData,
    context: Context,
    openFileWith: FileShareHelper,
    shareFile: FileSharer,
    downloadLauncher: ManagedActivityResultLauncher<Uri?, Uri?>,
    onDismiss: () -> Unit
) {
    // A back press or tap outside calls onDismiss. The window stays up while this function is
    // composed, so the caller must stop composing it to close it.
    ProgressOverlay(onDismissRequest = onDismiss) {
        Surface {
            content(onDismiss, item, context, openFileWith, shareFile, downloadLauncher)
        }
    }
}
