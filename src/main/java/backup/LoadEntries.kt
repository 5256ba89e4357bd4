package backup

import app.media3.toMetadataEntity
import app.net.result.Outcome
import app.net.result.getOrNull
import auth2.toUserId
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

suspend fun LoadEntries(
    repository: BackupRepositoryImpl,
    folder: String,
    prefix: String,
    suffix: String
): WorkspaceBackup {
    // A null value marks a certification that could not be turned into a backup entry
    val entries = repository.dao.getCertifications(
        userId = repository.authStateProvider.getUserId().toUserId(),
        alias = folder,
    ).associate { snap ->
        snap.certification.reportId to runCatching {
            // A missing obbeVioSnapshot or reportJson, or report JSON that is not an object,
            // throws here, so that certification becomes null.
            BackupEntry(
                token = snap.obbeVioSnapshot!!.token,
                json = Json.parseToJsonElement(snap.certification.reportJson!!) as JsonObject,
                metadata = snap.certification.reportFileMetadata.toMetadataEntity(),
                alias = snap.certification.alias,
                startTime = snap.certification.creationIsoDateTime,
                status = snap.certification.uploadStatus
            )
        }.fold(
            onSuccess = { Outcome.Success(it) },
            onFailure = { Outcome.Failure(it) }
        ).getOrNull()
    }
    // associate keeps only the last snapshot for each reportId, so duplicate ids yield a single
    // entry or a single failed id.
    return WorkspaceBackup(
        prefix = prefix,
        suffix = suffix,
        folder = folder,
        entries = entries.values.filterNotNull(),
        failedReportIds = entries.filterValues { it == null }.map { it.key }
    )
}
