/*
 * Holds one certification row loaded by Room together with its remote file rows and acquisitions,
 * both joined on report_id, plus an embedded nullable snapshot, and derives upload state from
 * them.
 */
package app.acquisition2

import androidx.room.Embedded
import androidx.room.Relation
import app.files2.Certification

data class CertificationWithAttachments(
    @Embedded val certification: CertificationEntity,
    @Relation(
        parentColumn = "report_id",
        entityColumn = "report_id"
    )
    val remoteFiles: List<RemoteFileEntity>,
    @Relation(
        entity = AcquisitionEntity::class,
        parentColumn = "report_id",
        entityColumn = "report_id"
    )
    val acquisitions: List<AcquisitionWithAttachments>,
    @Embedded val obbeVioSnapshot: ObbeVioSnapshotEntity?

) {
    fun parseSendStatus(): Certification.UploadStatus? = when (certification.uploadStatus) {
        "sent" -> Certification.UploadStatus.Sent
        "waiting" -> Certification.UploadStatus.Waiting
        "sending" -> Certification.UploadStatus.Sending
        "uploaded" -> Certification.UploadStatus.Uploaded
        else -> null
    }

    /**
     * Example: status "waiting", remote types {report} and no attachments give true, since an
     * empty attachment list counts as having media; adding one attachment without a "media" row
     * gives false. Unknown status text maps to null and is treated like Waiting.
     */
    fun isSubmittable(): Boolean {
        val hasReport = remoteFiles.any { it.type == "report" }
        val hasMedia = remoteFiles.any { it.type == "media" } ||
            acquisitions.flatMap { it.attachments }.isEmpty()

        return when (parseSendStatus()) {
            Certification.UploadStatus.Waiting, null ->
                hasReport && hasMedia
            Certification.UploadStatus.Sending,
            Certification.UploadStatus.Uploaded,
            Certification.UploadStatus.Sent ->
                true
        }
    }
}
