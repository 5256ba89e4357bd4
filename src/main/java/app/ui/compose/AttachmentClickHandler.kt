/*
 * Decides what a tap on an attachment does. If the file extension maps to an audio, video, image
 * or PDF MIME type, the path goes to the open callback. Any other attachment becomes the selected
 * one in the shared state.
 */
package app.ui.compose

import android.webkit.MimeTypeMap
import androidx.compose.runtime.MutableState
import java.nio.file.Path
import kotlin.io.path.extension

class AttachmentClickHandler(
    private val selectedAttachment: MutableState<ReportState.AttachmentData?>,
    private val onOpenFile: (Path) -> Unit,
) : (ReportState.AttachmentData) -> Unit {

    override fun invoke(attachment: ReportState.AttachmentData) {
        val path = attachment.relativeFilePath
        val singleton = MimeTypeMap.getSingleton()
        val extension = path.extension
        val mimeType = singleton.getMimeTypeFromExtension(extension)
        val list = (mimeType ?: "*/*")
            .split("/")
        val s = list[0]
        val s1 = list[1]
        val openable = when (s) {
            "audio", "video", "image" -> true
            else -> s1 == "pdf"
        }
        if (openable) {
            onOpenFile(path)
        } else {
            selectedAttachment.value =
                attachment
        }
    }

}
