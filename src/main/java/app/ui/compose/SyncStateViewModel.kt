/*
 * Builds the state of one report's detail screen by combining reactive sources: the report record,
 * its upload and delete work in WorkManager, network and settings, a location parsed from the
 * report JSON, the subscription and the workspace. Each report id pushed into syncTriggerChannel
 * restarts every per-report pipeline through transformLatest, and all of them feed one combine
 * that yields a ReportState. The public methods hand their work to action objects that read the
 * internal aliases near the end of the class. deleteStateOf reduces delete work infos to a
 * LoadState for the report shown.
 */
package app.ui.compose

import android.content.ContentResolver
import android.media.MediaMetadataRetriever
import androidx.core.net.toFile
import androidx.core.net.toUri
import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import app.account.model.UserPoliciesModel
import app.account.model.canReportCertification
import app.account.model.canReportCertificationPolicy
import app.bundles.collectFiles
import app.cache.cleanup.CertificationMapper
import app.cloudsync.NetworkStatusCollector
import app.connectivity.NetworkMonitor
import app.download.InteractionSettings
import app.files2.Certification
import app.flow.asSuccessFlow
import app.network5.ChatService
import app.reports.PageRepository
import app.repository.SyncSource
import app.state2.LoadState
import app.storage2.PathResolver
import app.storage2.resolvePath
import app.workspace.WorkspaceModel
import content.ContentUtils
import java.nio.file.Paths
import logging.Logger2
import logging.error
import media.MediaType
import sync.status.SyncState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cache.cleanup.CertificationLoader
import com.zendaren.feature.sync.workers.UploadSpawnerWorker
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SyncStateViewModel(
    private val certificationRepository: PageRepository,
    private val pathsResolver: PathResolver,
    internal val draftsRepository: DraftsRepository,
    internal val workManager: WorkManager,
    private val contentResolver: ContentResolver,
    internal val mediaSource: CertificationMapper,
    internal val analytics: Analytics,
    internal val logger: Logger2,
    pendingSource: NetworkStatusCollector,
    interactionSettings: InteractionSettings,
    policiesDataSource: SyncSource,
    workspaceDataSource: ChatService,
) : ViewModel() {
    /**
     * Holds null until an id arrives and the repository emits a record for it.
     */
    val reportFlow: StateFlow<Certification?>
    /**
     * Stays Loading until the first id is emitted, because syncJobFlow, unlike the StateFlows
     * feeding combine, emits nothing before that.
     */
    val reportDataFlow: StateFlow<ReportState>

    /**
     * The replay of 1 hands the current id to every later collector, so the pipelines built in
     * init can each subscribe separately and still start from the same report.
     */
    private val syncTriggerChannel = MutableSharedFlow<String>(replay = 1)
    /**
     * With no replay, a value emitted while reportFlow is not collecting is dropped.
     */
    private val refreshTrigger = MutableSharedFlow<Boolean>()
    private val snackbarChannel = MutableSharedFlow<String?>()
    private val snackBarFlow: SharedFlow<String?> = snackbarChannel.asSharedFlow()

    /**
     * The "make again" flag; it reaches the screen as isBlobFlowModel.
     */
    private val completeFlow = MutableStateFlow(false)
    /**
     * collectLatest cancels an unfinished authenticate call when a newer id arrives, so only the
     * latest id's call runs to completion.
     */
    init {
        viewModelScope.launch {
            syncTriggerChannel.collectLatest {
                certificationRepository.authenticate(it)
            }
        }
    }

    init {

        // Eager sharing with a null start lets combine emit before the first policies result; a
        // null subscription makes both report permissions false while a workspace token exists.
        val currentSubscription: StateFlow<UserPoliciesModel?> = policiesDataSource.events().asSuccessFlow().stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

        // The inner flow starts from an empty list, so a new id yields an empty list before
        // that report's work infos arrive.
        val syncJobFlow = syncTriggerChannel.transformLatest { reportId ->
            emitAll(
                workManager.getWorkInfosForUniqueWorkLiveData("upload_" + reportId)
                    .asFlow().onStart { emit(emptyList()) }
            )
        }

        // Null until the first id; afterwards derived from the work infos of the unique work
        // "upload_<id>".
        val uploadProgressFlow: StateFlow<Float?> =
            syncJobFlow.map { workInfos -> calculateAverageProgress(workInfos) }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = null
            )

        // Reads all work tagged "delete" and keeps only the entries also tagged with the current
        // id, via deleteStateOf.
        val deleteWorkState: StateFlow<LoadState> = syncTriggerChannel.transformLatest { reportId ->
            emitAll(
                workManager.getWorkInfosByTagLiveData("delete")
                    .asFlow()
                    .map { workInfos -> deleteStateOf(workInfos, reportId) }
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = LoadState.IdleState
        )

        // onStart emits false so the pages are observed at once; each later refreshTrigger value
        // restarts observePages for the same id.
        reportFlow = syncTriggerChannel.transformLatest { reportId ->
            emitAll(
                refreshTrigger.onStart { emit(false) }
                    .transformLatest {
                        emitAll(
                            certificationRepository.observePages(reportId)
                        )
                    }
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

        // Reads the coordinates of the first location acquisition stored in the report's JSON
        val locationFlow: StateFlow<Pair<Double, Double>?> = reportFlow.map { record ->
            record?.let {
                /**
                 * Any missing key or element of an unexpected kind throws inside runCatching, so
                 * the location becomes null instead of failing the flow.
                 */
                runCatching {
                    val reportJson = record.reportJson
                    if (reportJson != null) {
                        // Acquisitions of all groups are flattened into one list in order, so the
                        // first LocationAcquisition found in any group wins.
                        val acquisitions = Json.parseToJsonElement(reportJson).jsonObject["acquisitionsGroup"]!!.jsonArray
                            .flatMap { group -> group.jsonObject["acquisition"]!!.jsonArray }
                        val locationAcquisition = acquisitions.firstOrNull { acquisition ->
                            acquisition.jsonObject["@type"]!!.jsonPrimitive.contentOrNull == "LocationAcquisition"
                        }
                        val location = locationAcquisition?.jsonObject?.get("location")
                        val latitude = location?.jsonObject?.get("latitude")?.jsonPrimitive?.doubleOrNull
                        val longitude = location?.jsonObject?.get("longitude")?.jsonPrimitive?.doubleOrNull
                        // A location with only one parsable coordinate yields null.
                        if (latitude != null && longitude != null) Pair(latitude, longitude) else null
                    } else {
                        null
                    }
                }.getOrNull()
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

        // combine over a list passes an array of untyped values; the casts below depend on this
        // list order, so adding or moving a source means changing the indexes too.
        reportDataFlow = combine(
            listOf(
                reportFlow,
                deleteWorkState,
                uploadProgressFlow,
                syncJobFlow,
                pendingSource.asFlow(),
                interactionSettings.cloudSyncOptInFlow,
                locationFlow,
                completeFlow,
                currentSubscription,
                workspaceDataSource.getState()
            )
        ) {
            // Index 0 is reportFlow; each later index matches its position in the list above.
            val record = it[0] as Certification?
            val deleteState = it[1] as LoadState
            val uploadProgress = it[2] as Float?
            val uploadWorkInfo = it[3] as List<WorkInfo>
            val availability = it[4] as NetworkMonitor.ConnectionState?
            val cloudSyncJob = it[5] as Boolean
            val location = it[6] as Pair<Double, Double>?
            val isBlobFlowModel = it[7] as Boolean
            val subscription = it[8] as UserPoliciesModel?
            val workspaceModel = it[9] as WorkspaceModel?

            if (record == null) {
                // A null record means no report has been loaded yet for the current id.
                return@combine ReportState.Loading
            }

            val reportUri = record.reportFileMetadata.relativeFileUri
            val reportPath = Paths.get(reportUri.path!!)
            // The fixed ids -1, -2 and -3 mark the report, preview and thumbnail files; the
            // absolute URI comes from filesDirPath, the relative path is kept as given.
            val reportAttachment = ReportState.AttachmentData(
                -1L,
                pathsResolver.filesDirPath(Paths.get(reportUri.path!!)).toFile().toUri(),
                reportPath
            )

            // Preview and thumbnail are optional; a missing metadata entry or URI path leaves the
            // attachment null.
            val previewPath = record.reportDataFileMetadata?.relativeFileUri?.path?.let { Paths.get(it) }
            val previewAttachment = previewPath?.let { path ->
                ReportState.AttachmentData(-2L, pathsResolver.filesDirPath(path).toFile().toUri(), path)
            }

            val thumbnailPath = record.certificationFileMetadata?.relativeFileUri?.path?.let { Paths.get(it) }
            val thumbnailAttachment = thumbnailPath?.let { path ->
                ReportState.AttachmentData(-3L, pathsResolver.filesDirPath(path).toFile().toUri(), path)
            }

            // Attachment items are taken only from acquisitions of the listed media types; other
            // acquisition types do not appear in any group.
            val attachments = record.acquisitions
            val signatureAttachments = attachments
                .filter { attachment ->
                    MediaType.fromValue(attachment.acquisitionType) == MediaType.ElectronicVideoSignature
                }
                .flatMap { attachment -> attachment.attachments }
                .map { item ->
                    val path = Paths.get(item.fileData.relativeFilePath)
                    // resolvePath works from the item's file data, whereas the relative path above
                    // is read straight from relativeFilePath.
                    val uri = pathsResolver.resolvePath(item.fileData).toFile().toUri()
                    ReportState.AttachmentData(item.id, uri, path)
                }
            // The signature group is made only when at least one signature item exists, and it is
            // placed after the media groups.
            val signatureGroup = ReportState.AttachmentGroup.ElectronicSignatures(ArrayList(signatureAttachments))
                .takeIf { signatureAttachments.isNotEmpty() }

            // groupBy keeps the order in which each category first appears, so the group order
            // follows the first item of each kind.
            val mediaGroups = attachments.asSequence()
                .filter { attachment ->
                    listOf(
                        MediaType.Image, MediaType.Video, MediaType.Audio,
                        MediaType.File, MediaType.ScreenRecording, MediaType.Nested
                    ).contains(MediaType.fromValue(attachment.acquisitionType))
                }
                .flatMap { attachment -> attachment.attachments }
                .map { item ->
                    val path = Paths.get(item.fileData.relativeFilePath)
                    val uri = pathsResolver.resolvePath(item.fileData).toFile().toUri()
                    ReportState.AttachmentData(item.id, uri, path)
                }
                .groupBy { attachmentData ->
                    runCatching {
                        // The category is the MIME type's part before the slash, e.g. "image/png"
                        // gives "image"; a null MIME type gives a null category.
                        val mimeType = ContentUtils.getMimeType(contentResolver, attachmentData.absoluteUri)
                        val category = mimeType?.split("/")?.firstOrNull()
                        if (category == "video") {
                            // A video container without a video track is treated as audio
                            val retriever = MediaMetadataRetriever()
                            try {
                            // toFile requires a file URI; any exception here is caught by
                            // runCatching, logged and turns the category to null.
                            retriever.setDataSource(attachmentData.absoluteUri.toFile().path)
                            val hasVideo =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) != null
                            val hasAudio =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) != null
                            // Only an actual video track keeps "video"; an audio-only container
                            // becomes "audio", and a file with neither falls to "*", which maps to
                            // Files.
                            when {
                                hasVideo -> "video"
                                hasAudio -> "audio"
                                else -> "*"
                            }
                            } finally {
                                // Releases the retriever even when reading metadata throws.
                                retriever.release()
                            }
                        } else {
                            // Categories other than video, image and audio, and null from a
                            // failure, all end in the Files group.
                            category
                        }
                    }.onFailure { error -> logger.error(error) }.getOrNull()
                }
                .map { (category, items) ->
                    when (category) {
                        "video" -> ReportState.AttachmentGroup.Videos(items)
                        "image" -> ReportState.AttachmentGroup.Images(items)
                        "audio" -> ReportState.AttachmentGroup.Audios(items)
                        else -> ReportState.AttachmentGroup.Files(items)
                    }
                }

            // A running upload takes precedence: a report that is fully backed up but has a
            // RUNNING upload work still shows Syncing.
            val syncState = when {
                uploadWorkInfo.any { workInfo -> workInfo.state == WorkInfo.State.RUNNING } -> SyncState.Syncing
                record.isFullyBackedUp -> SyncState.Synced
                else -> SyncState.Paused
            }

            // A succeeded delete replaces the whole state with Empty, whatever the record holds.
            if (deleteState == LoadState.SuccessState) {
                ReportState.Empty
            } else {
                // Without a snapshot, duplicating is off while editing title and notes stays on.
                val permissions = record.obbeVioSnapshot
                val editToken = workspaceModel?.token
                // Both checks use the same workspace token; with no workspace both report
                // permissions are true, and with a workspace but no subscription both are false.
                val shareToken = workspaceModel?.token
                ReportState.Data(
                    record,
                    reportAttachment,
                    previewAttachment,
                    thumbnailAttachment,
                    mediaGroups.toList() + listOfNotNull(signatureGroup),
                    deleteState,
                    uploadProgress,
                    syncState,
                    record.collectFiles(pathsResolver).sumOf { file -> file.length() },
                    availability == NetworkMonitor.ConnectionState.Available,
                    cloudSyncJob,
                    location,
                    isBlobFlowModel,
                    permissions?.canDuplicateObbeVio ?: false,
                    permissions?.canEditTitle ?: true,
                    permissions?.canEditNotes ?: true,
                    if (editToken == null) true else subscription?.canReportCertification(editToken) ?: false,
                    if (shareToken == null) true else subscription?.canReportCertificationPolicy(shareToken) ?: false
                )
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ReportState.Loading
        )
    }

    /**
     * pruneWork clears finished work from WorkManager's records; await suspends until that
     * operation completes.
     */
    suspend fun pruneWorkSuspend() {
        workManager.pruneWork().result.await()
    }

    fun trackEvent(reason: String) {
        analytics.screen(reason)
    }

    /** The report to show; each new id restarts the pipelines above. */
    suspend fun initialViewModelLaunch(path: String?) {
        // A null path emits nothing, so every per-report pipeline keeps waiting and reportDataFlow
        // stays Loading.
        if (path != null) EmitLambda(this, path)()
    }

    /** A finished delete prunes the finished work and leaves the screen; a failed one is reported. */
    suspend fun onActionCollector(state: LoadState?, navigateUp: () -> Unit, onError: (String) -> Unit) {
        // Null states are ignored; coroutineScope returns only after everything the collector
        // launches in it has finished, and a null error message reaches onError as the text
        // "null".
        if (state != null) coroutineScope { ActionCollector(state, this@SyncStateViewModel, navigateUp) { onError(it.message.toString()) }(this) }
    }

    fun showMap() = OpenMapAction(this)()

    /**
     * Sharing is only tracked here as an analytics screen named "share".
     */
    fun onShare() = trackEvent("share")

    /** Deletes on this device [onlyLocally], or also on the backend (CertificationDeleteWorker). */
    fun delete(onlyLocally: Boolean) = DeleteAction(this)(onlyLocally)

    /** "Make again": a new draft of the same ObbeVio prefilled from this report, announced on [pendingStates]. */
    fun onDuplicateObbeVio() {
        // The new draft is announced through pendingChannel, which has no replay, so an
        // announcement made with no collector is lost.
        MessageActionLambda(this, 0)()
    }

    /** Cancels this report's upload work and starts it again. */
    fun restartUpload() {
        // Launched in viewModelScope, so the restart is cancelled if the view model is cleared
        // first.
        viewModelScope.launch { CancelAllAwaitLambda(this@SyncStateViewModel)() }
    }

    // The names the action pieces read: the shown report's id, the upload work's tag, the "make again" flag.
    internal val refreshSignal get() = syncTriggerChannel
    /**
     * Only the prefix of the unique work name: the upload work for a report is named "upload_"
     * followed by its id.
     */
    internal val TAG_UPLOAD_WORK = "upload"
    internal val syncEnabled get() = completeFlow
    internal val certificationStore get() = this
    internal val reportsFlow get() = reportFlow

    /**
     * Same as pruneWorkSuspend; exposed under this name for the action pieces.
     */
    suspend fun handleSuccess() = pruneWorkSuspend()

    /**
     * Emitting suspends until current collectors receive the value; with none, it returns and the
     * value is dropped.
     */
    internal val pendingChannel = MutableSharedFlow<DuplicatedDraftInfo>()
    val pendingStates: SharedFlow<DuplicatedDraftInfo> = pendingChannel.asSharedFlow()

    /**
     * The id of the duplicated draft and the ObbeVio token it belongs to.
     */
    data class DuplicatedDraftInfo(
        val draftId: String,
        val obbeVioToken: String
    )

}

/** This report's delete work (tagged "delete" and with the report id) as a load state. */
private fun deleteStateOf(workInfos: List<WorkInfo>, reportId: String): LoadState {
    // Work is matched by the report id appearing among its tags; the "delete" tag filter is
    // applied by the caller's query.
    val mine = workInfos.filter { reportId in it.tags }
    // Checks run in order: any unfinished work wins, then any success, then any failure. For
    // example, one RUNNING and one FAILED entry give LoadingState, and one SUCCEEDED with one
    // FAILED gives SuccessState. No entries, or only cancelled ones, give IdleState.
    return when {
        mine.any { !it.state.isFinished } -> LoadState.LoadingState
        mine.any { it.state == WorkInfo.State.SUCCEEDED } -> LoadState.SuccessState
        mine.any { it.state == WorkInfo.State.FAILED } -> LoadState.ErrorState(IllegalStateException("delete failed"))
        else -> LoadState.IdleState
    }
}
