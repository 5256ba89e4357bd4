package app.ui.compose

import androidx.compose.runtime.Composable

class AttachmentListContent(
    private val section: ReportState.AttachmentGroup.Images,
    private val onSelect: (ReportState.AttachmentData) -> Unit,
) : @Composable () -> Unit {

    /**
     * Renders the images group through showPhotoAttachment with the given callback.
     */
    @Composable
    override fun invoke() {
        showPhotoAttachment(
            section,
            onSelect
        )
    }

}
