/*
 * Connects remote report services, a video-source lookup, a workspace state stream and a local
 * sync store behind PageRepository. In deleteReport, uploadAcquisition and syncItems the remote
 * call runs first, and the local store is touched only after that call succeeds. The list flows
 * restart on each workspace state emission: transformLatest cancels an unfinished fetch when a
 * newer state arrives. Errors are returned as Outcome.Failure rather than thrown. Failures from
 * inner steps are rethrown with getOrThrow so that the enclosing catch reports them.
 */
package app.reports

import api.client.ReplayApi
import app.acquisition2.AcquisitionEntity
import app.acquisition2.AcquisitionWithAttachments
import app.acquisition2.CertificationEntity
import app.acquisition2.CertificationWithAttachments
import app.acquisition2.ObbeVioSnapshotEntity
import app.acquisition2.statusToString
import app.acquisition2.toDomainModel
import app.acquisition2.toMetadataEntity
import app.download.ReportDownloader.downloadArtifacts
import app.download.ReportDownloader.extractAttachments
import app.database.certification.SyncRepository
import app.files2.Certification
import app.files2.ReportStatus
import app.flows.item.LoginRequirement
import app.media3.FileMetadata
import app.network5.ChatService
import app.storage2.FileLocator
import app.video.source.VideoSource
import auth2.AuthRepository
import auth2.userIdOrAnonymousId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import ntp.TimeSource2
import okhttp3.OkHttpClient
import app.net.result.HttpExchange
import app.net.result.Outcome
import app.net.result.getOrThrow
import app.net.result.toNetworkThrowable
import java.time.format.DateTimeFormatter

/**
 * Holds no mutable state of its own. The user id is read from the auth repository on every call,
 * and persisted data lives only behind dao.
 */
class ReportRepositoryImpl(
    private val obbeVioDataSource: VideoSource,
    private val certificationDataSource: ReplayApi,
    private val workspaceDataSource: ChatService,
    private val ntpClock: TimeSource2,
    internal val dao: SyncRepository,
    private val okHttpClient: OkHttpClient,
    private val pathsManager: FileLocator,
    private val authStateProvider: AuthRepository
) : PageRepository {


    /**
     * Reads the auth state each time it is called, so the user id used for later dao calls follows
     * logins and logouts.
     */
    internal fun currentUserId(): String {
        val authState = authStateProvider.currentState
        return authState.userIdOrAnonymousId
    }

    /**
     * Sends the token to the server. Both a 2xx reply and a 404 or 410 are treated as done, and
     * the stored entry is then re-read through createAcquisition. Any other code throws, and the
     * catch below turns it into a Failure, as it does any failure from the re-read.
     */
    private suspend fun deleteReport(token: String): Outcome<CertificationWithAttachments> {
        return try {
            // 1. Call network
            val networkResult = certificationDataSource.sendRequest(token)

            val response = networkResult.response
            val code = response.code

            val isSuccess = code in 200..299
            // A report that is already gone, 404 or 410, counts as deleted, so repeating the call
            // does not fail.
            val isExpired = code == 404 || code == 410

            if (isSuccess || isExpired) {
                val refreshedAcq = createAcquisition(token).getOrThrow()
                Outcome.Success(refreshedAcq)
            } else {
                // Only a MessageExchange can supply a specific network error. Every other exchange
                // type falls back to the generic exception below.
                val error = if (networkResult is HttpExchange.MessageExchange) {
                    networkResult.toNetworkThrowable()
                } else {
                    null
                }
                throw error ?: Exception("Could not delete report!")
            }

        } catch (t: Throwable) {
            Outcome.Failure(t)
        }
    }

    /**
     * Returns the value createEntry produced. deleteEntry runs afterwards with the same user and
     * token. A throw from either call yields a Failure.
     */
    private suspend fun createAcquisition(token: String): Outcome<CertificationWithAttachments> {
        return try {
            val userId = currentUserId()

            val result = dao.createEntry(userId, token)
            dao.deleteEntry(userId, token)

            Outcome.Success(result)
        } catch (t: Throwable) {
            Outcome.Failure(t)
        }
    }

    /**
     * Asks the server for the remote data of this report using its stored tokens, downloads the
     * artifacts to local paths, and then saves the updated entry. If any step throws, nothing is
     * saved and a Failure is returned.
     */
    internal suspend fun uploadAcquisition(
        entry: CertificationWithAttachments
    ): Outcome<CertificationWithAttachments> {
        return try {
            val entity = entry.certification

            val flow = certificationDataSource.uploadChunk(
                reportId = entity.reportId,
                obbeVioToken = entity.obbeVioToken,
                workspaceToken = entity.workspaceToken
            ).getOrThrow()

            // Download & Map

            val updatedWithPaths = downloadArtifacts(
                entity = entry,
                fileLocator = pathsManager,
                client = okHttpClient,
                model = flow
            )

            // Save
            dao.syncAll(arrayOf(updatedWithPaths))

            Outcome.Success(updatedWithPaths)

        } catch (t: Throwable) {
            Outcome.Failure(t)
        }
    }

    /**
     * Converts the page number to an offset, for example page 2 gives 20. A new workspace state
     * cancels the running fetch and starts a new one.
     */
    override fun loadPages(page: Int, search: String): Flow<Pair<Int, List<Certification>>> {
        // Ten entries per page
        val workspacesFlow = workspaceDataSource.getState()
            .transformLatest { FetchPagesLambda(this@ReportRepositoryImpl, search, page * 10)(this, it) }
        return PageResultFlow(source = workspacesFlow)
    }

    override suspend fun authenticate(reportId: String): Outcome<Certification> {
        // Runs SubmitPageLambda on the IO dispatcher. Unlike most methods here, it has no catch of
        // its own.
        return withContext(Dispatchers.IO) { SubmitPageLambda(this@ReportRepositoryImpl, reportId)() }
    }

    override suspend fun fetchPage(
        token: String,
        delete: Boolean
    ): Outcome<Certification> {
        // The delete flag picks between a server delete followed by a re-read and a plain store
        // read. Either branch's Failure is rethrown below and returned unchanged.
        val result = if (delete) deleteReport(token) else createAcquisition(token)

        return try {
            val data = result.getOrThrow()
            Outcome.Success(data.toDomainModel())
        } catch (t: Throwable) {
            Outcome.Failure(t)
        }
    }

    override suspend fun syncItems(
        token: String,
        workspaceToken: String?,
        payload: JsonObject,
        videoMetadata: FileMetadata,
        title: String
    ): Outcome<Certification> {
        return try {
            // A missing identifier makes the !! throw, which ends the whole call as a Failure
            // before any network request is sent.
            val reportId = payload["identifier"]!!.jsonPrimitive.content

            // acquisitionsGroup may be an array or a single object. Anything else gives an empty
            // list, and non-object elements are dropped. For example,
            // {"acquisition":[{"@type":"a"},5]} as the group yields one group, and then one
            // acquisition once the 5 is filtered out.
            val listOfTypedEntries = when (val list2 = payload["acquisitionsGroup"]) {
                is JsonArray -> list2
                is JsonObject -> listOf(list2)
                else -> emptyList<JsonElement>()
            }.filterIsInstance<JsonObject>()

            val allRawElements = listOfTypedEntries.flatMap { listOfTypedObject ->
                when (val list2 = listOfTypedObject["acquisition"]) {
                    is JsonArray -> list2
                    is JsonObject -> listOf(list2)
                    else -> emptyList<JsonElement>()
                }
            }.filterIsInstance<JsonObject>()

            val allAcquisitions = mutableListOf<AcquisitionWithAttachments>()
            for (element in allRawElements) {
                // Elements whose @type is absent, not a primitive, or JSON null are skipped, so
                // they never reach the store.
                val type = (element["@type"] as? JsonPrimitive)?.contentOrNull
                if (type != null) {
                    val entity = AcquisitionEntity(reportId, 0L, type)
                    val attachments = extractAttachments(type, reportId, element)
                    allAcquisitions.add(AcquisitionWithAttachments(entity, attachments))
                }
            }

            // The video-source record must load before the recording is sent. Its flow template
            // later sets the snapshot flags.
            val obbevio = obbeVioDataSource.getByToken(token, false).getOrThrow()

            val fileMetadata = videoMetadata
            // Both hash arguments get the string form of the metadata's hashCode property.
            val sha256 = fileMetadata.hashCode.toString()
            val videoHash = sha256

            // If sending the recording fails, the call ends here and nothing is written locally.
            certificationDataSource.sendRecording(
                token,
                workspaceToken,
                sha256,
                reportId,
                videoHash,
                title,
                payload
            ).getOrThrow()

            val acquisitionGroup = allAcquisitions

            // The creation time comes from ntpClock formatted as ISO date-time. The entry starts
            // as Pending, and it is deletable only when no workspace token was given.
            val entity = CertificationEntity(
                reportId = reportId,
                userId = currentUserId(),
                creationIsoDateTime = DateTimeFormatter.ISO_DATE_TIME.format(ntpClock.now().zonedDateTime),
                alias = title,
                type = null,
                status = ReportStatus.Pending.statusToString(),
                reportFileMetadata = fileMetadata.toMetadataEntity(),
                certificationFileMetadata = null,
                reportDataFileMetadata = null,
                notes = null,
                obbeVioToken = token,
                workspaceToken = workspaceToken,
                reportJson = payload.toString(),
                deletable = workspaceToken == null,
                obbeVioSnapshotId = null,
                uploadStatus = null
            )

            // Upload is required only when uploadFiles is Mandatory. Title and notes stay editable
            // unless their setting is Disabled.
            val obbeVioEntity = ObbeVioSnapshotEntity(
                0L,
                token = obbevio.token,
                name = obbevio.name,
                workspaceToken = obbevio.workspaceToken,
                requiresUpload = obbevio.flowTemplate.configuration.uploadFiles == LoginRequirement.Mandatory,
                canEditTitle = obbevio.flowTemplate.flow.settings.title != LoginRequirement.Disabled,
                canEditNotes = obbevio.flowTemplate.flow.settings.notes != LoginRequirement.Disabled,
                canDuplicateObbeVio = obbevio.flowTemplate.configuration.duplicable
            )

            val reportWithAttachments = CertificationWithAttachments(
                certification = entity,
                emptyList(),
                acquisitions = acquisitionGroup,
                obbeVioSnapshot = obbeVioEntity
            )

            // The returned domain model is built from the same object that was just saved.
            dao.syncAll(arrayOf(reportWithAttachments))
            Outcome.Success(reportWithAttachments.toDomainModel())
        } catch (t: Throwable) {
            Outcome.Failure(t)
        }
    }

    override suspend fun observePages(reportId: String): Flow<Certification> {
        // Runs ObservePagesLambda on the IO dispatcher and returns the flow it produces.
        return withContext(Dispatchers.IO) { ObservePagesLambda(this@ReportRepositoryImpl, reportId)() }
    }

    /**
     * Uses an empty search and passes Int.MAX_VALUE where loadPages passes page * 10. The result
     * is wrapped first in PairedItemFlow and then in ItemListFlow.
     */
    override fun api(): Flow<List<Certification>> {
        val fetchFlow = workspaceDataSource.getState()
            .transformLatest { FetchPagesLambda(this@ReportRepositoryImpl, "", Int.MAX_VALUE)(this, it) }
        val pageResultFlow = PairedItemFlow(fetchFlow)
        return ItemListFlow(pageResultFlow)
    }

    override suspend fun deletePage(page: String, obbeVio: String): Outcome<Certification> {
        return try {
            // A DataExchange<Unit> reply is followed by authenticate(page), whose result is
            // wrapped with the original request and response. A MessageExchange is unwrapped
            // directly. If the value is not a Certification, the cast throws and the catch turns
            // it into a Failure.
            val response = when (val it = certificationDataSource.fetchSessionConfig(page, null, obbeVio)) {
                is HttpExchange.DataExchange<Unit> -> {
                    HttpExchange.DataExchange(authenticate(page).getOrThrow(), it.request, it.response).getOrThrow()
                }
                is HttpExchange.MessageExchange -> it.getOrThrow()
            } as Certification
            Outcome.Success(response)
        } catch (t: Throwable) {
            Outcome.Failure(t)
        }
    }

    override suspend fun resolveToken(page: String): Outcome<Certification> {
        return try {
            // The lambda's return value becomes the Success value, and anything it throws becomes
            // a Failure.
            val response = withContext(Dispatchers.IO) { MapPageLambda(this@ReportRepositoryImpl, page)() }
            Outcome.Success(response)
        } catch (t: Throwable) {
            Outcome.Failure(t)
        }
    }

    override suspend fun searchPages(page: String, searchString: String): Outcome<Certification> {
        return try {
            // Same handling as deletePage, except the search string goes in the second argument
            // and the third is null.
            val response = when (val it = certificationDataSource.fetchSessionConfig(page, searchString, null)) {
                is HttpExchange.DataExchange<Unit> -> {
                    HttpExchange.DataExchange(authenticate(page).getOrThrow(), it.request, it.response).getOrThrow()
                }
                is HttpExchange.MessageExchange -> it.getOrThrow()
            } as Certification
            Outcome.Success(response)
        } catch (t: Throwable) {
            Outcome.Failure(t)
        }
    }

}
