/*
 * Renders an attachment's action sheet: a tinted file icon, the file name, a size-and-extension
 * line, three action buttons and a cancel link. The size is loaded asynchronously through
 * produceState, so the line first shows only the extension and recomposes once getFileSize yields
 * a value. The first two buttons hand the attachment's File to onShare or onOpen, the save button
 * starts launcher with a null input, and none of them closes the sheet.
 */
package app.deletedialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Share
import app.R
import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.net.toFile
import app.ui.components2.TextActionButton as LinkButton
import app.ui.components2.PrimaryButton
import app.ui.components2.SecondaryButton
import app.files3.getFileSize
import app.ui.compose.ReportState
import app.cache.cleanup.FileShareHelper
import app.cache.cleanup.FileSharer

/**
 * Expects item.absoluteUri to be a file: URI, since toFile is called on it in several places and
 * throws for any other scheme.
 */
@Composable
fun content(
    onDismiss: () -> Unit,
    item: ReportState.AttachmentData,
    context: Context,
    onShare: FileShareHelper,
    onOpen: FileSharer,
    launcher: ManagedActivityResultLauncher<Uri?, Uri?>
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.file),
                contentDescription = null,
                modifier = Modifier
                    .size(72.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
            )
            // Starts at null and stays null when getFileSize yields null, so the line below falls
            // back to the bare extension; with no keys the producer is not restarted if item
            // changes.
            val size by produceState<String?>(initialValue = null) {
                getFileSize(context, item.absoluteUri)?.let {
                    value = Formatter.formatFileSize(context, it)
                }
            }
            // The extension comes from the absolute file and the name from the relative path, so a
            // file named scan.pdf gives pdf and scan.pdf.
            val extension = item.absoluteUri.toFile().extension
            val fileName = item.relativeFilePath.fileName.toString()
            Text(
                text = fileName,
                modifier = Modifier
                    .padding(horizontal = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
            // Reads "<formatted size> - <extension>", such as "1.2 MB - pdf", once the size
            // arrives, and just "pdf" before that.
            Text(
                text = size?.let { "$it - $extension" } ?: extension,
                modifier = Modifier
                    .padding(horizontal = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        // The URI is converted to a File only at click time, so a non-file URI fails only when
        // this is pressed.
        SecondaryButton(
            text = stringResource(R.string.optionsDialog_share),
            icon = null,
            onClick = { onShare.shareFile(item.absoluteUri.toFile()) },
        )
        PrimaryButton(
            text = stringResource(R.string.share_option_share_files),
            icon = rememberVectorPainter(Icons.Filled.Share),
            onClick = { onOpen.shareFile(item.absoluteUri.toFile()) },
        )
        // The launcher starts with no input, and its result goes to the callback given when it was
        // registered.
        PrimaryButton(
            text = stringResource(R.string.share_option_save_files),
            icon = rememberVectorPainter(Icons.Filled.Download),
            onClick = { launcher.launch(null) },
        )
        HorizontalDivider()
        // Cancel is the only control here that closes the sheet.
        LinkButton(
            modifier = Modifier,
            text = stringResource(R.string.optionsDialog_cancel),
            onClick = onDismiss,
        )
    }
}
