/*
 * Immutable record of a report certification, holding its status, its creation time as an ISO
 * string, and metadata for the report file and any related files.
 */
package app.acquisition2

/**
 * Only reportId, creationIsoDateTime, status, reportFileMetadata and deletable are required; every
 * other field may be null.
 */
data class CertificationEntity(

    @JvmField val reportId: String,

    @JvmField val userId: String?,

    @JvmField val creationIsoDateTime: String,

    @JvmField val alias: String?,

    @JvmField val type: String?,

    @JvmField val status: String,

    @JvmField val reportFileMetadata: FileMetadataEntity,

    @JvmField val certificationFileMetadata: FileMetadataEntity?,

    @JvmField val reportDataFileMetadata: FileMetadataEntity?,

    @JvmField val notes: String?,

    @JvmField val obbeVioToken: String?,

    @JvmField val workspaceToken: String?,

    @JvmField val reportJson: String?,

    @JvmField val deletable: Boolean,

    @JvmField val obbeVioSnapshotId: Long?,

    @JvmField val uploadStatus: String?
)
