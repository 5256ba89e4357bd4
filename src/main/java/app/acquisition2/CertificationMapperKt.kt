package app.acquisition2

import app.files2.Acquisition
import app.files2.Attachment
import app.files2.Certification
import app.files2.FileData
import app.files2.RemoteFile
import app.files2.ReportStatus
import app.files2.ObbeVioSnapshot
import java.time.ZonedDateTime

/**
 * Matching is exact and case-sensitive, so "Completed" or any unknown text becomes Error, and
 * stored "error" also lands on Error through the else branch.
 */
fun ReportStatus.Companion.parseCertificationStatus( type : String) : ReportStatus{
    return when {
       type.equals ("completed") ->  ReportStatus.Completed
       type.equals ("pending") -> ReportStatus.Pending
       else ->  ReportStatus.Error
     }
}

/**
 * Inverse of parseCertificationStatus, so every value round-trips: Error writes "error", which
 * parses back to Error.
 */
fun ReportStatus.statusToString(): String {
    return when(this){
        ReportStatus.Pending -> "pending"
        ReportStatus.Completed -> "completed"
        ReportStatus.Error -> "error"
    }
}

/**
 * Throws if creationIsoDateTime is not ISO zoned date-time text; the two nullable metadata columns
 * stay null while reportFileMetadata is required.
 */
fun CertificationWithAttachments.toDomainModel(): Certification{
    return Certification(
        reportId = certification.reportId,
        alias = certification.alias,
        creationDateTime =  ZonedDateTime.parse(certification.creationIsoDateTime),
        status = ReportStatus.parseCertificationStatus(certification.status),
        certificationFileMetadata = certification.certificationFileMetadata?.toUriModel(),
        reportFileMetadata = certification.reportFileMetadata.toUriModel(),
        reportDataFileMetadata = certification.reportDataFileMetadata?.toUriModel(),
        acquisitions = acquisitions.map { acquisitionWithAttachments ->
            Acquisition(
                acquisitionWithAttachments.acquisition.acquisitionId,
                acquisitionWithAttachments.acquisition.acquisitionType,
                acquisitionWithAttachments.attachments.mapTo(ArrayList()) { attachment ->
                    val fileData = attachment.fileData
                    // Only "files" and "cache" are accepted; any other stored value throws and
                    // fails the mapping of the whole certification.
                    val sourceDirectory = when (fileData.sourceDirectory) {
                        "files" -> FileData.RootDirectory.Files
                        "cache" -> FileData.RootDirectory.Cache
                        else -> throw IllegalArgumentException()
                    }
                    // The fourth FileData argument is always null on this path.
                    Attachment(
                        attachment.attachmentId,
                        FileData(fileData.relativeFilePath, sourceDirectory, fileData.sha256, null)
                    )
                }
            )
        },
        notes = certification.notes,
        remoteFiles = remoteFiles.map { remoteFile -> RemoteFile(remoteFile.type) },
        obbeVioToken = certification.obbeVioToken,
        workspaceToken =  certification.workspaceToken,
        reportJson = certification.reportJson,
        deletable = certification.deletable,
        obbeVioSnapshot =   obbeVioSnapshot?.let { snapshot ->
            ObbeVioSnapshot(
                snapshot.snapshotId,
                snapshot.name,
                snapshot.token,
                snapshot.workspaceToken,
                snapshot.requiresUpload,
                snapshot.canEditTitle,
                snapshot.canEditNotes,
                snapshot.canDuplicateObbeVio
            )
        },
        uploadStatus = parseSendStatus(),
        isFullyBackedUp = isSubmittable()
    )
}
