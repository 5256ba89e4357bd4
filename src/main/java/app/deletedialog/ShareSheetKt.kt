/*
 * Shows a dialog offering to share a report's files as one zip, save them, or cancel. The share
 * action builds a content URI that names the zip after the sanitized report alias. It lists each
 * report file as a root parameter and each attachment file as a media parameter, then hands the
 * URI to a system chooser through the context from shareFilesAsZip. Both action buttons close the
 * dialog right after starting their work.
 */
package app.deletedialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Share
import app.R
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.net.toFile
import com.zendaren.feature.archive.files.ZipFilesProvider
import app.ui.components2.ContentSurface as DialogSurface
import app.ui.components2.PrimaryButton
import app.ui.components2.SecondaryButton
import app.ui.components2.TextActionButton as TertiaryButton
import app.ui.compose.ReportState
import app.cache.cleanup.ContextHolder
import java.io.File

@Composable
fun ShareSheet(
    viewState: ReportState.Data,
    shareFilesAsZip: ContextHolder,
    downloadLauncher: ManagedActivityResultLauncher<Uri?, Uri?>,
    onDismiss: () -> Unit
) {
    // onDismissRequest uses the same callback as the buttons, so back presses and outside taps
    // close the dialog the same way.
    Dialog(
        onDismissRequest = onDismiss,
        content = {
            DialogSurface {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.share_option_share_files),
                        icon = rememberVectorPainter(Icons.Filled.Share),
                        onClick = { // Share Files
                            val downloadName = viewState.certification.alias?.let {
                                // Strips each run of non-word characters, so alias "Q3 Report #2"
                                // becomes "Q3Report2"; an alias of only symbols such as "##" turns
                                // blank and falls back to report_<reportId>, as a null alias does.
                                var name: String? = it.replace(Regex("\\W+"), "")

                                if (name.isNullOrBlank()) {
                                    name = null
                                }

                                name ?: "report_${viewState.certification.reportId}"
                            } ?: "report_${viewState.certification.reportId}"

                            val pdfFile = viewState.reportAttachments.map {
                                // Report files become the root entries; like the attachments
                                // below, each URI must be a file: URI for toFile to succeed.
                                it.absoluteUri.toFile()
                            }
                            val attachments = run {
                                // Flattens the attachments of every group into one list, keeping
                                // group order.
                                val attachments = ArrayList<ReportState.AttachmentData>()

                                viewState.attachments.forEach {
                                    attachments.addAll(it.attachments)
                                }

                                attachments.map {
                                    it.absoluteUri.toFile()
                                }
                            }
                            val fileName = "$downloadName.zip"
                            val roots = pdfFile.map(File::getAbsolutePath)
                            val media = attachments.map(File::getAbsolutePath)
                            val uriBuilder = Uri.Builder()
                                .scheme("content")
                                .authority(ZipFilesProvider.authority)
                                .encodedPath(fileName)
                            roots.forEach { uriBuilder.appendQueryParameter("root", it) }
                            media.forEach { uriBuilder.appendQueryParameter("media", it) }
                            val uri = uriBuilder.build()

                            shareFilesAsZip.context.startActivity(
                                Intent.createChooser(
                                    Intent().apply {
                                        action = Intent.ACTION_SEND
                                        putExtra(Intent.EXTRA_STREAM, uri)
                                        type = "application/zip"
                                        // Together with the clip data below, this lets the app
                                        // picked in the chooser read the zip URI, since the grant
                                        // covers URIs carried in the intent's clip data.
                                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        clipData = ClipData.newRawUri("", uri)
                                    },
                                    null
                                )
                            )

                            onDismiss()
                        }
                    )
                    // Starts the download launcher with no input and closes the dialog straight
                    // away, without waiting for its result.
                    SecondaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.share_option_save_files),
                        icon = rememberVectorPainter(Icons.Filled.Download),
                        onClick = {
                            downloadLauncher.launch(null)

                            onDismiss()
                        }
                    )
                    TertiaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.optionsDialog_cancel),
                        onClick = { onDismiss() }
                    )
                }
            }
        }
    )
}
