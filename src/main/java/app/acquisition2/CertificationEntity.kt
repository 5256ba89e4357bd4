package app.acquisition2

/**
 * reportFileMetadata is always present; certification and report-data metadata stay null until
 * those files exist.
 */
data class CertificationEntity(

    val reportId: String,

    val userId: String?,

    val creationIsoDateTime: String,

    val alias: String?,

    val type: String?,

    val status: String,

    val reportFileMetadata: FileMetadataEntity,

    val certificationFileMetadata: FileMetadataEntity?,

    val reportDataFileMetadata: FileMetadataEntity?,

    val notes: String?,

    val obbeVioToken: String?,

    val workspaceToken: String?,

    val reportJson: String?,

    val deletable: Boolean,

    val obbeVioSnapshotId: Long?,

    val uploadStatus: String?
)
