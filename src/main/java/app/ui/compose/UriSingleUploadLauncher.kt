/*
 * For a non-null picked URI, a coroutine passes it and the selected attachment's absolute URI to
 * copyFiles, then clears the selection.
 */
package app.ui.compose

import android.net.Uri
import androidx.compose.runtime.MutableState
import app.cache.cleanup.DocumentCopier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UriSingleUploadLauncher(
    private val scope: CoroutineScope,
    private val attachmentState: MutableState<ReportState.AttachmentData?>,
    private val uploader: DocumentCopier,
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        if (uri != null) scope.launch {
            // The selection is read only when the coroutine runs. If it is null by then, nothing
            // is copied.
            attachmentState.value?.let { attachment ->
                val item = attachment
                    .absoluteUri
                val list = listOf(item)
                uploader.copyFiles(uri, list)
                // Reached only after copyFiles returns, so an exception from the copy leaves the
                // attachment selected.
                attachmentState.value = null
            }
        }
    }

}
