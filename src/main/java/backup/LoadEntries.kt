package backup

import app.acquisition2.toUriModel
import app.net.result.Outcome
import app.net.result.getOrNull
import auth2.userIdOrAnonymousId
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

suspend fun LoadEntries(
    repository: BackupRepositoryImpl,
    folder: String?,
    prefix: String?,
    suffix: String
): WorkspaceBackup {
    // A null value marks a certification that could not be turned into a backup entry
    val entries = repository.dao.getCertifications(
        userId = repository.authStateProvider.currentState.userIdOrAnonymousId,
        workspaceToken = folder,
    ).associate { snap ->
        snap.certification.reportId to runCatching {
            // A missing obbeVioSnapshot or reportJson, or report JSON that is not an object,
            // throws here, so that certification becomes null.
            CertificationBackup(
                obbeVioToken = snap.obbeVioSnapshot!!.token,
                reportJson = Json.parseToJsonElement(snap.certification.reportJson!!) as JsonObject,
                reportFileMetadata = snap.certification.reportFileMetadata.toUriModel(),
                certificationAlias = snap.certification.alias,
                creationIsoDateTime = snap.certification.creationIsoDateTime,
                uploadStatus = snap.certification.uploadStatus
            )
        }.fold(
            onSuccess = { Outcome.Success(it) },
            onFailure = { Outcome.Failure(it) }
        ).getOrNull()
    }
    // associate keeps only the last snapshot for each reportId, so duplicate ids yield a single
    // entry or a single failed id.
    return WorkspaceBackup(
        workspaceLogoUrl = prefix,
        workspaceName = suffix,
        workspaceToken = folder,
        certifications = entries.values.filterNotNull(),
        incompatibleReports = entries.filterValues { it == null }.map { it.key }
    )
}
