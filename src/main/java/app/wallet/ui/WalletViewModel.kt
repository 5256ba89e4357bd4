package app.wallet.ui

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.account.model.CreditsCalculator
import app.build.BuildType
import app.config.AppConfig
import app.debug.DebugOptions
import app.flags.FeatureFlags
import app.flow.asDataFlow
import app.flow.dataOrThrow
import app.flow.dataSuccessOrNull
import app.flow.dataSuccessOrThrow
import app.flow.shareResult
import app.mvi.StateStore
import app.mvi.UiState
import app.net.result.HttpExchange
import app.net.result.toNetworkThrowable
import app.network5.ChatService
import app.provider.ValueProvider
import app.repository.CacheStore
import app.repository.RemoteDataSource
import app.repository.SessionRepository
import app.video.source.VideoSource
import app.wallet.ui.WalletUiState.Data.CategoriesFlowsState
import app.wallet.ui.WalletUiState.Data.EditorialState
import app.wallet.ui.WalletUiState.Data.WalletState
import app.workspace.getLogoUrl
import app.workspace.isPersonal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class WalletViewModel(
    private val workspaceDataSource: ChatService,
    private val userSubscriptionDataSource: CacheStore,
    private val obbeVioDataSource: VideoSource,
    private val userCreditsDataSource: RemoteDataSource,
    private val editorialDataSource: ValueProvider,
    private val analytics: Analytics,
    private val userInfoDataSource: SessionRepository,
    private val preferences: DebugOptions,
    private val context: Context,
    buildType: BuildType,
): StateStore<WalletUiState>(WalletUiState.Init) {

    private val mapper = AppConfig
    private val whitelabelConfig = buildType

    /**
     * Any build that is not official is treated as whitelabel.
     */
    private val isWhitelabel: Boolean = !whitelabelConfig.isOfficial


    init {
        handleActions(EffectHandlerCoroutine(this, null))
        val userCredits = userCreditsDataSource.flowFor(forceRefresh = false).dataSuccessOrNull()
        val userInfo = userInfoDataSource.observeState(forceRefresh = false).dataSuccessOrNull()
        // Only non-null results get through, and a result equal to the previous one is dropped, so
        // the collector does not re-run for unchanged values.
        val checks = combine(userCredits, userInfo, WelcomeGiftVisibilityCheck(this, null))
            .filterNotNull()
            .distinctUntilChanged()
        val collector = WalletCollector(this)
        viewModelScope.launch { checks.collect(collector) }
    }

    override fun onError(error: Throwable): UiState {
        return WalletUiState.Error(error)
    }

    override fun observeState(forceRefresh: Boolean): Flow<WalletUiState> {
        val editorials =
            flow {
                val data = editorialDataSource.provide(forceRefresh)
                emit(data)
            }.shareResult(viewModelScope, null)

        // forceRefresh goes to every source except the workspace state, which is always read as
        // is.
        val checks = flow(WelcomeGiftCheckCoroutine(this, forceRefresh, null)).asDataFlow()
        val editorialListFlow = EditorialListFlow(checks, this)
        val workspaceFlow = workspaceDataSource.state.dataOrThrow()
        val userCredits =
            userCreditsDataSource.flowFor(forceRefresh = forceRefresh).dataSuccessOrThrow()
        val subscription =
            userSubscriptionDataSource.observeCache(forceRefresh).dataSuccessOrThrow()

        // combine waits until all five flows have emitted once, then rebuilds the whole Data state
        // whenever any of them emits.
        return combine(
            editorials,
            editorialListFlow,
            workspaceFlow,
            userCredits,
            subscription,
        ) { editorialListGroups, mapList, dataWorkspace, userCreditsData, subscriptionData, ->
            val show = isPersonal(dataWorkspace)
            val editorialListState = when (editorialListGroups) {
                is HttpExchange.DataExchange -> {
                    val repeat = editorialListGroups.data
                    val dataContent = EditorialState.Data(repeat)
                    // An empty editorial list yields null rather than an empty Data, so the
                    // section is left out.
                    dataContent.takeIf { list ->
                        repeat.isNotEmpty()
                    }
                }

                is HttpExchange.MessageExchange -> {
                    val throwable = editorialListGroups.toNetworkThrowable()
                    val messageContent = EditorialState.Error(throwable)
                    // Error states are only surfaced when enabled in the debug options
                    when (if (FeatureFlags.isDebugEnabled()) {
                        // Any exception while reading the option gives null, which hides the
                        // error.
                        kotlin.runCatching {
                            // Creates the shared DebugOptions on first use and stores it for later
                            // reads.
                            val options = DebugOptions.instance
                                ?: DebugOptions(context).also { DebugOptions.instance = it }
                            options.getString(
                                "ENABLE_DEBUG_ERROR_STATES",
                                true,
                            )
                        }.getOrNull()
                    } else {
                        null
                    }) {
                        // Only a value equal to true shows the error; anything else hides it.
                        true -> messageContent
                        else -> null
                    }
                }


                // A null result leaves the editorial section out.
                null -> null
            }

            val mapped = mapList.map { entry ->
                CategoriesFlowsState(entry.key.name, entry.value)
            }

            // Categories keep the map's iteration order: the first becomes the main flow, the rest
            // are secondary. An empty map gives a null main flow and an empty secondary list.
            val mainFlows = mapped.firstOrNull()
            val secondaryFlows = mapped.drop(1)

            val wallet = WalletState(
                credits = CreditsCalculator.computeAvailable(userCreditsData, subscriptionData),
                show = show,
                subscription = subscriptionData.isActive,
            )

            val logoUrl = getLogoUrl(dataWorkspace)

            WalletUiState.Data(
                wallet = wallet,
                workspaceIconUrl = logoUrl,
                mainFlows = mainFlows,
                secondaryFlows = secondaryFlows,
                editorialData = editorialListState,
                isWhitelabel = isWhitelabel,
            )
        }
    }
}
