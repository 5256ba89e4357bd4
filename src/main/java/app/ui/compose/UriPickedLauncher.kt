/*
 * For a non-null picked URI, a coroutine passes it and the absolute URIs of all report attachments
 * to copyFiles. A null URI does nothing.
 */
package app.ui.compose

import android.net.Uri
import app.cache.cleanup.DocumentCopier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UriPickedLauncher(
    private val scope: CoroutineScope,
    private val uploader: DocumentCopier,
    private val attachments: ReportState,
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        if (uri != null) scope.launch {

            // The state must be ReportData here; any other ReportState makes this cast throw
            // inside the coroutine.
            val map = (attachments as ReportState.ReportData)
                .allAttachments
                .map { it.absoluteUri }
            uploader
                .copyFiles(uri, map)
        }
    }
}
