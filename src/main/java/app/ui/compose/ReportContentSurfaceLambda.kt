/*
 * Renders a single attachment group inside an 8dp-padded column, choosing the display function by
 * the group's kind and passing the click handler through unchanged.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ReportState.AttachmentData
import app.ui.compose.ReportState.AttachmentGroup

class ReportContentSurfaceLambda(
    private val content: AttachmentGroup,
    private val onAttachmentClick: (AttachmentData) -> Unit,
) {

    @Composable
    fun ColumnScope.invoke() {
        Column(
            modifier = Modifier
                .padding(8.dp),
        ) {
            // Rebinding the property to a local lets the when smart-cast it; signatures and videos
            // share the generic showAttachment, while files go to showLocationAttachment.
            when (val content = content) {
                is AttachmentGroup.ElectronicSignatures,
                is AttachmentGroup.Videos,
                -> showAttachment(content, onAttachmentClick)
                is AttachmentGroup.Audios -> showAudioAttachment(content, onAttachmentClick)
                is AttachmentGroup.Files -> showLocationAttachment(content, onAttachmentClick)
                is AttachmentGroup.Images -> showPhotoAttachment(content, onAttachmentClick)
            }
        }
    }
}
