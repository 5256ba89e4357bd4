/*
 * Composable callable that captures a modifier, attachment groups and a click handler, then
 * renders them all through showAttachments each time it is invoked.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.ReportState.AttachmentData
import app.ui.compose.ReportState.AttachmentGroup

class ReportContentRecomposeLambda(
    private val modifier: Modifier,
    private val attachments: List<AttachmentGroup>,
    private val onAttachmentClick: (AttachmentData) -> Unit,
) {

    @Composable
    operator fun invoke() {
        showAttachments(modifier, attachments, onAttachmentClick)
    }
}
