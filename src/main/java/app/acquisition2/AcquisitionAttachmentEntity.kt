/*
 * Holds one attachment's file data, tied to an acquisition by acquisitionId.
 */
package app.acquisition2

data class AcquisitionAttachmentEntity(
    @JvmField val attachmentId: Long,

    @JvmField val acquisitionId: Long,

    @JvmField val fileData: FileDataEntity
)
