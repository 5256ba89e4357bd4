package app.acquisition2

/**
 * Data class equality covers all three fields, so fileData values must also be equal.
 */
data class AcquisitionAttachmentEntity(
    val attachmentId: Long,

    val acquisitionId: Long,

    val fileData: FileDataEntity
)
