/*
 * Pairs one acquisition with its list of attachments; the list may be empty.
 */
package app.acquisition2

data class AcquisitionWithAttachments(
    val acquisition: AcquisitionEntity,

    val attachments: List<AcquisitionAttachmentEntity>
)
