package app.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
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
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class ReportPreviewViewModel(
    private val obbeVioId: String,
    private val formDataStore: DraftRepository,
    private val authStateSource: ReportExporter,
    private val configSource: ReportExportService,
    private val subscriptionSource: ReportCertifier,
    private val pathsResolver: PathResolver,
    internal val workManager: WorkManager,
    private val authStateProvider: AuthRepository,
    private val workspaceDataSource: ChatService,
    private val billingRepository: CreditsBillingRepository,
    private val statusCodeFetcher: StatusCodeFetcher,
    private val affiliationCodeDataSource: MessageSender,
    private val obbeVioDataSource: VideoSource,
    private val policiesDataSource: SyncSource,
    private val logger: Logger2,
    creditsDataSource: RemoteDataSource,
    subscriptionDataSource: CacheStore,
    affiliationSettings: AffiliationSettingsStore,
) : ViewModel() {

    private val dispatchers = AppDispatchers

    private var reportJson: JsonObject? = null
    private var reportFile: FileData? = null

    /**
     * Unknown keys are ignored so extra fields do not make parsing throw.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * False until the auth state first emits.
     */
    internal val productFlow: StateFlow<Boolean> = authStateProvider.getAuthStateFlow()
        .map { authState -> authState.isLoggedIn }
        .toStateFlow(viewModelScope, false)

    /**
     * Null until an upload starts, which keeps uploadStateFlow silent before then.
     */
    internal val progressState = MutableStateFlow<String?>(null)

    // Work infos of the upload tagged with the current progress tag
    internal val uploadStateFlow: Flow<List<WorkInfo>> = progressState.filterNotNull().flatMapLatest { tag ->
        workManager.getWorkInfosFlow(WorkQuery.fromTags(listOf(tag)))
    }

    /**
     * Fraction uploaded, taken from the first work info that reports both byte counts. For
     * example, 512 of 2048 bytes gives 0.25. A count of -1 marks a missing key and gives null.
     * Eager sharing keeps the value current before the UI collects.
     */
    internal val progressFlow: StateFlow<Float?> = uploadStateFlow
        .map { workInfoList ->
            workInfoList.firstNotNullOfOrNull { workInfo ->
                val totalBytes = workInfo.progress.getLong(Progress.IN_TOTAL, -1)
                val uploadedBytes = workInfo.progress.getLong(Progress.IN_COMPLETED, -1)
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

    internal val uiState = MutableStateFlow<PreviewUiState>(PreviewUiState.initial)

    val uiStateFlow = uiState.asStateFlow()

    /**
     * Null until both the credits and subscription sources have emitted at least once.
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

    init {
        viewModelScope.launch {
            // The two refreshes run one after the other, so the subscription refresh waits for the
            // credits refresh.
            creditsDataSource.refresh()
            subscriptionDataSource.refresh()
        }
    }

    /**
     * A new affiliation code replaces the observation of the previous one.
     */
    val subscriptionFlow = affiliationSettings.affiliationCodeFlow.flatMapLatest { affiliationCode ->
        affiliationCodeDataSource.observe(affiliationCode)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = AffiliationCodeState.Initial
    )

    /**
     * Replays the last work id to a late subscriber, such as uploadCoroutine's first().
     */
    internal val uploadChannel = MutableSharedFlow<String>(replay = 1)
    private var uploadJob: Job? = null
}
