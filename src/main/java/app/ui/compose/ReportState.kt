/*
 * Models the report detail screen as a sealed state: loading, gone, or loaded data with the
 * certification, its report attachments, grouped attachments and sync, deletion and permission
 * flags. Data derives flat attachment lists from its fields, and each attachment group tags a list
 * by media kind so callers can branch on it exhaustively.
 */
package app.ui.compose

import android.net.Uri
import app.files2.Certification
import app.state2.LoadState
import sync.status.SyncState
import java.nio.file.Path

sealed interface ReportState {

    data object Loading : ReportState {
        override fun toString(): String {
            return "Loading"
        }
    }

    /** A certification that is gone (its delete finished): the detail leaves. */
    data object Empty : ReportState

    data class Data(
        val certification: Certification,
        val reportAttachment: AttachmentData,
        val reportDataAttachment: AttachmentData?,
        val reportCertificationAttachment: AttachmentData?,
        val attachments: List<AttachmentGroup>,
        val deletionStatus: LoadState,
        val uploadProgress: Float?,
        val syncStatus: SyncState,
        val attachmentsSizeInBytes: Long,
        val internetConnected: Boolean,
        val cloudSyncOptedIn: Boolean,
        val locationLatLng: Pair<Double, Double>?,
        val obbeVioDuplicationInProgress: Boolean,
        val canDuplicateObbeVio: Boolean?,
        val canEditTitle: Boolean?,
        val canEditNotes: Boolean?,
        val canViewReport: Boolean,
        val canViewMap: Boolean,
    ) : ReportState {
        /**
         * The main report attachment always comes first, followed by whichever of the data and
         * certification attachments are non-null; with only the certification one present, the
         * list has two entries.
         */
        val reportAttachments = listOfNotNull(
            reportAttachment,
            reportDataAttachment,
            reportCertificationAttachment,
        )

        /**
         * Report attachments precede every group's attachments, which follow in group order, so
         * positions in this list keep that ordering.
         */
        val allAttachments = reportAttachments + attachments.flatMap { attachmentGroup -> attachmentGroup.attachments }
    }

    data class AttachmentData(
        val id: Long,
        val absoluteUri: Uri,
        val relativeFilePath: Path,
    )

    sealed interface AttachmentGroup {
        val attachments: List<AttachmentData>

        data class Images(override val attachments: List<AttachmentData>) : AttachmentGroup
        data class Videos(override val attachments: List<AttachmentData>) : AttachmentGroup
        data class Audios(override val attachments: List<AttachmentData>) : AttachmentGroup
        data class Files(override val attachments: List<AttachmentData>) : AttachmentGroup
        /**
         * Unlike the other groups, this one requires an ArrayList, which still satisfies the List
         * property.
         */
        data class ElectronicSignatures(override val attachments: ArrayList<AttachmentData>) : AttachmentGroup
    }

    companion object {
        /**
         * Shared alias for the Loading singleton.
         */
        val loading = Loading
    }
}
