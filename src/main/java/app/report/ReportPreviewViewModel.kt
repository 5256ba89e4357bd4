/*
 * Holds the dependencies and shared state of the report preview screen, so extension functions
 * such as uploadCoroutine can work on its internal members. The auth state is reduced to a
 * logged-in flag. Setting progressState to an upload tag switches uploadStateFlow to that work's
 * WorkInfo list, and progressFlow derives a byte fraction from it. uiState is the single mutable
 * screen state, exposed read-only as uiStateFlow. The credits and subscription sources are
 * combined into one pair, and subscriptionFlow follows the current affiliation code.
 */
package app.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.affiliation.AffiliationSettingsStore
import app.auth.AuthRepository
import app.billing2.CreditsBillingRepository
import app.draft.DraftRepository
import app.files2.FileData
import app.flow.asDataFlow
import app.network5.ChatService
import app.network5.MessageSender
import app.report2.ReportCertifier
import app.report2.ReportExportService
import app.report2.ReportExporter
import app.report2.StatusCodeFetcher
import app.repository.CacheStore
import app.repository.RemoteDataSource
import app.repository.SyncSource
import app.storage2.PathResolver
import app.video.source.VideoSource
import auth2.AuthState
import billing.PurchaseState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import logging.Logger2

class ReportPreviewViewModel(
    internal val obbeVioId: String,
    internal val formDataStore: DraftRepository,
    internal val reportExporter: ReportExporter,
    internal val reportExportService: ReportExportService,
    internal val subscriptionSource: ReportCertifier,
    internal val pathsResolver: PathResolver,
    internal val workManager: WorkManager,
    internal val authStateProvider: AuthRepository,
    internal val workspaceDataSource: ChatService,
    internal val billingRepository: CreditsBillingRepository,
    internal val statusCodeFetcher: StatusCodeFetcher,
    internal val affiliationCodeDataSource: MessageSender,
    internal val obbeVioDataSource: VideoSource,
    internal val policiesSource: SyncSource,
    internal val logger: Logger2,
    creditsDataSource: RemoteDataSource,
    subscriptionDataSource: CacheStore,
    affiliationSettings: AffiliationSettingsStore,
) : ViewModel() {

    private val dispatchers = Dispatchers

    /**
     * Both start null, so readers must handle the case where no report has been stored yet.
     */
    internal var reportJson: JsonObject? = null
    internal var reportFile: FileData? = null

    /**
     * This Json instance ignores keys it does not know, so decoding does not fail on extra fields.
     */
    internal val json = Json { ignoreUnknownKeys = true }

    /**
     * This flag is true only while the auth state is LoggedIn. Because it is shared eagerly with
     * false as its start value, its value can be read synchronously, as uploadCoroutine does when
     * building Success.
     */
    internal val productFlow: StateFlow<Boolean> = authStateProvider.state
        .map { authState -> authState is AuthState.LoggedIn }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * While this is null, uploadStateFlow and progressFlow stay silent because of filterNotNull. A
     * new tag makes flatMapLatest drop the query for the old one.
     */
    internal val progressState = MutableStateFlow<String?>(null)

    // Work infos of the upload whose unique work name is the current progress tag
    internal val uploadStateFlow: Flow<List<WorkInfo>> = progressState.filterNotNull().flatMapLatest { tag ->
        workManager.getWorkInfosFlow(WorkQuery.fromUniqueWorkNames(listOf(tag)))
    }

    internal val progressFlow: StateFlow<Float?> = uploadStateFlow
        .map { workInfoList ->
            workInfoList.firstNotNullOfOrNull { workInfo ->
                val totalBytes = workInfo.progress.getLong("progress_total_bytes", -1)
                val uploadedBytes = workInfo.progress.getLong("progress_current_bytes", -1)
                // The -1 default marks a count that is missing from the work's progress data.
                if (totalBytes == -1L || uploadedBytes == -1L) {
                    null
                } else {
                    uploadedBytes.toFloat() / totalBytes.toFloat()
                }
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * Every screen transition writes here, and only here.
     */
    internal val uiState = MutableStateFlow<PreviewUiState>(PreviewUiState.initial)

    val uiStateFlow = uiState.asStateFlow()

    /**
     * combine emits only after both sources have produced a value, so this stays null until then.
     */
    val creditsFlow = combine(
        creditsDataSource.flowFor(false).asDataFlow(),
        subscriptionDataSource.observeCache(false).asDataFlow(),
    ) { credits, subscription -> credits to subscription }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * This runs after creditsFlow has started collecting, because property initializers and init
     * blocks run in declaration order. The two calls run one after the other in a single
     * coroutine.
     */
    init {
        viewModelScope.launch {
            creditsDataSource.loadSettings()
            subscriptionDataSource.clearAll()
        }
    }

    /**
     * While an affiliation code is present, ProfileFetchCollector is invoked with this view model,
     * the emitting collector and the code. Without a code, Ready(null) is emitted. A new code
     * cancels the previous inner flow, and the state starts as Idle.
     */
    val subscriptionFlow = affiliationSettings.affiliationCodeFlow.flatMapLatest { affiliationCode ->
        affiliationCode?.let { flow<PurchaseState> { ProfileFetchCollector(this@ReportPreviewViewModel)(this, it) } }
            ?: flowOf<PurchaseState>(PurchaseState.Ready(null))
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = PurchaseState.Idle
    )

    /**
     * replay = 1 keeps the latest work id, so a collector that arrives late, such as the first()
     * call in uploadCoroutine, still receives it.
     */
    internal val uploadChannel = MutableSharedFlow<String>(replay = 1)
    internal var uploadJob: Job? = null
}
