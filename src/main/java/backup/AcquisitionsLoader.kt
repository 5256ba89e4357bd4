/*
 * Turns one backed-up certification into local records. It pulls the typed acquisitions out of the
 * stored report JSON and fetches the matching obbeVio model and a certification from remote data
 * sources. It then builds the certification row with a snapshot of the flow settings and downloads
 * artifacts, then media files. Finally it replaces any stored entry for that user and report with
 * the result.
 */
package backup

import app.acquisition2.AcquisitionEntity
import app.acquisition2.AcquisitionWithAttachments
import app.acquisition2.CertificationEntity
import app.acquisition2.CertificationWithAttachments
import app.acquisition2.ObbeVioSnapshotEntity
import app.acquisition2.statusToString
import app.acquisition2.toMetadataEntity
import app.download.ReportDownloader
import app.files2.ReportStatus
import app.flows.item.LoginRequirement
import auth2.userIdOrAnonymousId
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import app.net.result.getOrThrow

class AcquisitionsLoader(
    val request: CertificationBackup,
    val importer: BackupRepositoryImpl,
    val token: String?
) {
    /**
     * If either remote lookup fails, getOrThrow throws out of invoke before anything is deleted or
     * synced. On success it returns the report id paired with true.
     */
    suspend fun invoke(scope: CoroutineScope): Pair<String, Boolean> {
        val obbeVioToken = request.obbeVioToken
        val reportId = request.getIdentifier()
        val reportJson = request.reportJson

        // A single object is treated as a one-element list, anything else as empty
        val acquisitionsGroup = reportJson["acquisitionsGroup"].let { element ->
            when (element) {
                is JsonArray -> element
                is JsonObject -> listOf(element)
                else -> emptyList()
            }
        }
        // Flattens the acquisition entries of every group into one list, using the same
        // one-object-or-array rule as above. Example: one group object whose acquisition is an
        // array holding two objects and a string yields two acquisition objects.
        val acquisitionObjects = acquisitionsGroup.mapNotNull { it as? JsonObject }
            .flatMap { acquisitionGroup ->
                val acquisitions = acquisitionGroup["acquisition"].let { element ->
                    when (element) {
                        is JsonArray -> element
                        is JsonObject -> listOf(element)
                        else -> emptyList()
                    }
                }
                acquisitions.mapNotNull { it as? JsonObject }
            }

        // Entries without a string @type are dropped, so three objects where one lacks @type give
        // two models.
        val acquisitionModels = acquisitionObjects.mapNotNull { acquisitionObject ->
            val acquisitionType = (acquisitionObject["@type"] as? JsonPrimitive)?.contentOrNull
            if (acquisitionType != null) {
                // Each acquisition starts with acquisitionId 0 and carries the current report id.
                val acquisitionEntity = AcquisitionEntity(
                    reportId = reportId,
                    acquisitionId = 0,
                    acquisitionType = acquisitionType
                )

                val attachments = ReportDownloader.extractAttachments(
                    acquisitionType,
                    reportId,
                    acquisitionObject
                )

                AcquisitionWithAttachments(
                    acquisition = acquisitionEntity,
                    attachments = attachments
                )
            } else {
                null
            }
        }

        // Both remote calls must succeed before any row is built, because the rows need the flow
        // template and certification they return.
        val obbeVioModel = importer.obbeVioDataSource.getByToken(obbeVioToken, false).getOrThrow()
        val certification = importer.certificationDataSource.uploadChunk(
            reportId = reportId, obbeVioToken = obbeVioToken, workspaceToken = token
        ).getOrThrow()
        // This user id goes into the certification row and is read again from the current auth
        // state for the delete below.
        val userId = importer.authStateProvider.currentState.userIdOrAnonymousId

        // The row is marked Completed and keeps the whole report JSON as text. Its boolean
        // argument is true only when no workspace token was given.
        val certificationEntity = CertificationEntity(
            reportId,
            userId,
            request.creationIsoDateTime,
            request.certificationAlias,
            null,
            ReportStatus.Completed.statusToString(),
            request.reportFileMetadata.toMetadataEntity(),
            null,
            null,
            null,
            obbeVioToken,
            token,
            reportJson.toString(),
            token == null,
            null,
            request.uploadStatus
        )
        val flowTemplate = obbeVioModel.flowTemplate
        val configuration = flowTemplate.configuration
        val permissions = flowTemplate.flow.settings
        // Only a Mandatory uploadFiles setting sets the upload flag. The title and notes flags are
        // each true unless their setting is Disabled, and the duplicable flag is copied from the
        // configuration.
        val obbeVioSnapshot = ObbeVioSnapshotEntity(
            0L,
            obbeVioModel.token,
            obbeVioModel.name,
            obbeVioModel.workspaceToken,
            configuration.uploadFiles == LoginRequirement.Mandatory,
            permissions.title != LoginRequirement.Disabled,
            permissions.notes != LoginRequirement.Disabled,
            configuration.duplicable
        )
        val certificationWithAttachments = CertificationWithAttachments(
            certification = certificationEntity,
            remoteFiles = emptyList(),
            acquisitions = acquisitionModels,
            obbeVioSnapshot = obbeVioSnapshot
        )

        // Artifacts are downloaded first, and the object returned feeds the media download, so the
        // synced record holds the results of both steps.
        val updatedWithArtifacts = certificationWithAttachments.run {
            ReportDownloader.downloadArtifacts(
                this,
                importer.pathsManager,
                importer.okHttpClient,
                certification
            )
        }

        val updatedWithAssets = updatedWithArtifacts.run {
            ReportDownloader.downloadMediaFiles(
                this,
                importer.pathsManager,
                importer.okHttpClient,
                certification
            )
        }

        // Removing earlier entries may fail; the sync still goes ahead
        runCatching {
            importer.dao.deleteEntry(importer.authStateProvider.currentState.userIdOrAnonymousId, reportId)
        }
        // syncAll receives a one-element array holding the record as it stands after both
        // downloads.
        importer.dao.syncAll(arrayOf(updatedWithAssets))
        // The flag is always true on this path; ProcessAllLambda reads it to count the report as
        // new rather than updated.
        return reportId to true
    }
}
