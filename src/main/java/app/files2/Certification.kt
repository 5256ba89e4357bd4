/*
 * Gathers what is known about one report: its status and creation time, and metadata for the
 * required report file and the optional certification and data files. It also holds the
 * acquisitions and remote files behind the report, and its upload and backup state.
 */
package app.files2

import app.media3.FileMetadata

import java.time.ZonedDateTime

data class Certification(
    val reportId: String,
    val alias: String?,
    val creationDateTime: ZonedDateTime,
    val status: ReportStatus,
    val certificationFileMetadata: FileMetadata?,
    val reportFileMetadata: FileMetadata,
    val reportDataFileMetadata: FileMetadata?,
    val acquisitions: List<Acquisition>,
    val notes: String?,
    val remoteFiles: List<RemoteFile>,
    val obbeVioToken: String?,
    val workspaceToken: String?,
    val reportJson: String?,
    val deletable: Boolean,
    val obbeVioSnapshot: ObbeVioSnapshot?,
    val uploadStatus: UploadStatus?,
    val isFullyBackedUp: Boolean
) {

    /**
     * Besides these four values, uploadStatus may also be null.
     */
    enum class UploadStatus {
        Waiting,
        Uploaded,
        Sending,
        Sent;

        companion object
    }

}
