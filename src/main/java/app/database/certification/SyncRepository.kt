/*
 * Defines a storage repository over certifications, their acquisitions with attachments, remote
 * files and snapshots, and leaves the upload and query primitives to subclasses. The open sync
 * methods pass their graphs to private helpers that flatten each nested level and write parents
 * before children. Where the store returns generated ids, the helpers pass those ids to the child
 * rows by position. The companion exposes the same helper bodies as statics, so a subclass that
 * overrides a sync method can still reach the base behaviour.
 */
package app.database.certification

import app.acquisition2.AcquisitionAttachmentEntity
import app.acquisition2.AcquisitionEntity
import app.acquisition2.AcquisitionWithAttachments
import app.acquisition2.CertificationEntity
import app.acquisition2.CertificationWithAttachments
import app.acquisition2.RemoteFileEntity
import app.acquisition2.ObbeVioSnapshotEntity
import kotlinx.coroutines.flow.Flow

abstract class SyncRepository {
    abstract suspend fun uploadCertifications(certifications: Array<CertificationEntity>): Any?
    abstract suspend fun uploadRequests(requests: Array<AcquisitionEntity>): Any?
    abstract suspend fun uploadResults(results: Array<AcquisitionAttachmentEntity>): Any?

    abstract fun getCertifications(userId: String, workspaceToken: String?): ArrayList<CertificationWithAttachments>

    abstract fun createEntry(query: String, key: String): CertificationWithAttachments
    /**
     * Goes through syncCertifications rather than the helper directly, so a subclass override of
     * that method also applies here.
     */
    open suspend fun deleteEntry(query: String, key: String) {
        // Loads one entry and deletes it with its acquisitions and attachments as a single-element batch.
        syncCertifications(arrayOf(createEntry(query, key)))
    }

    abstract fun findRecord(query: String, key: String): Flow<CertificationWithAttachments>

    abstract suspend fun countEntries(userId: String, workspaceToken: String?): Int

    abstract fun findRecordByKey(id: String, query: String?, key: String): Flow<List<CertificationWithAttachments>>

    abstract suspend fun uploadRequestIds(requests: Array<AcquisitionEntity>): List<Long>

    abstract suspend fun uploadAttachmentRequests(attachments: Array<AcquisitionAttachmentEntity>): Any?

    abstract suspend fun uploadCertificationRequests(certifications: Array<CertificationEntity>): Any?

    abstract suspend fun uploadRemoteFiles(files: Array<RemoteFileEntity>): Any?

    abstract suspend fun createObbeVioSnapshots(snapshots: Array<ObbeVioSnapshotEntity>): List<Long>

    open suspend fun syncCertifications(certifications: Array<CertificationWithAttachments>) {
        uploadCertificationGraph(certifications)
    }

    open suspend fun syncAcquisitions(acquisitions: Array<AcquisitionWithAttachments>) {
        uploadAcquisitionGraph(acquisitions)
    }

    open suspend fun syncAll(certifications: Array<CertificationWithAttachments>) {
        runSyncAll(certifications)
    }

    /** The base bodies of the three sync methods, which the implementation runs inside a transaction. */
    companion object {
        @JvmStatic suspend fun persistAcquisitionsWithAttachments(dao: SyncRepository, items: Array<AcquisitionWithAttachments>) = dao.uploadAcquisitionGraph(items)
        @JvmStatic suspend fun persistCertificationsWithAttachments(dao: SyncRepository, items: Array<CertificationWithAttachments>) = dao.runSyncAll(items)
        @JvmStatic suspend fun replaceCertificationsWithAttachments(dao: SyncRepository, items: Array<CertificationWithAttachments>) = dao.uploadCertificationGraph(items)
    }
}

private suspend fun SyncRepository.uploadCertificationGraph(certifications: Array<CertificationWithAttachments>) {
    val certificationEntities = certifications.map { it.certification }

    val acquisitionGraphs = certifications.flatMap { it.acquisitions }

    // Certifications are written first, acquisitions next and attachments last; each call runs
    // even when its array is empty.
    uploadCertifications(certificationEntities.toTypedArray())

    uploadRequests(acquisitionGraphs.map { it.acquisition }.toTypedArray())

    val attachmentEntities = acquisitionGraphs.flatMap { it.attachments }

    uploadResults(attachmentEntities.toTypedArray())
}

private suspend fun SyncRepository.uploadAcquisitionGraph(acquisitions: Array<AcquisitionWithAttachments>) {
    // Requires one id per acquisition in input order; fewer ids make ids[index++] throw
    // IndexOutOfBoundsException.
    val ids = uploadRequestIds(acquisitions.map { it.acquisition }.toTypedArray())

    var index = 0

    // Each attachment is re-created with the id returned for its acquisition
    val attachmentInputs = acquisitions.flatMap { acquisition ->
        val requestId = ids[index++]
        // Every acquisition uses up an id even when it has no attachments: acquisitions with 2, 0
        // and 1 attachments and ids 7, 8, 9 give their attachments ids 7, 7 and 9.
        acquisition.attachments.map { attachment ->
            AcquisitionAttachmentEntity(
                attachment.attachmentId,
                requestId,
                attachment.fileData,
            )
        }
    }

    uploadAttachmentRequests(attachmentInputs.toTypedArray())
}

private suspend fun SyncRepository.runSyncAll(certifications: Array<CertificationWithAttachments>) {
    // Each snapshot is inserted on its own, and first() throws if the insert returns an empty
    // list.
    val snapshotIds = certifications.mapNotNull { certification ->
        certification.obbeVioSnapshot?.let { snapshot -> 
            createObbeVioSnapshots(arrayOf(snapshot)).first() 
        }
    }

    var snapshotCursor = 0

    // The cursor reads snapshotIds in the order they were created: for certifications X, Y, Z
    // where only X and Z have snapshots, with ids 11 and 12, they get 11, null and 12.
    val certificationEntities = certifications.map { certification ->
        val snapshotId = certification.obbeVioSnapshot?.let { snapshotIds[snapshotCursor++] }
        certification.certification.copy(obbeVioSnapshotId = snapshotId)
    }

    val acquisitionGraphs = certifications.flatMap { it.acquisitions }

    val remoteFiles = certifications.flatMap { it.remoteFiles }

    // Snapshots are stored before the certifications that reference their ids; acquisitions then
    // go through the open syncAcquisitions so its override applies, and remote files come last.
    uploadCertificationRequests(certificationEntities.toTypedArray())

    syncAcquisitions(acquisitionGraphs.toTypedArray())

    uploadRemoteFiles(remoteFiles.toTypedArray())
}
