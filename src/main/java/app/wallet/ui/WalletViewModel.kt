/*
 * Builds the wallet screen's state and handles its side actions. The init block registers the
 * action handler and watches credits and user info, so that a positive welcome gift for a new user
 * who has not dismissed it is sent once per distinct amount as a CreditsChanged event.
 * observeState combines editorial content, the category-to-flows map, the workspace, credits and
 * subscription into one WalletUiState.Data, recomputed whenever any of them emits. onError turns a
 * failure into WalletUiState.Error.
 */
package app.wallet.ui

import analytics.Analytics
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.viewModelScope
import app.account.model.CreditsModel
import app.account.model.UserDataModel
import app.account.model.computeAvailable
import app.build.BuildType
import app.config.AppConfig
import app.debug.DebugOptions
import app.flow.asDataFlow
import app.flow.dataOrThrow
import app.flow.dataSuccessOrNull
import app.flow.dataSuccessOrThrow
import app.flow.shareResult
import app.flows.item.ObbeVioCategoryModel
import app.flows.item.SimpleObbeVioModel
import app.mvi.StateStore
import app.net.result.HttpExchange
import app.net.result.getOrNull
import app.net.result.toNetworkThrowable
import app.network5.ChatService
import app.provider.ValueProvider
import app.query.FeedVisibilityFilter
import app.repository.CacheStore
import app.repository.RemoteDataSource
import app.repository.SessionRepository
import app.video.source.VideoSource
import app.wallet.ui.WalletUiState.Data.CategoriesFlowsState
import app.wallet.ui.WalletUiState.Data.EditorialState
import app.wallet.ui.WalletUiState.Data.WalletState
import app.workspace.isPersonal
import app.workspace.logoUrl
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class WalletViewModel(
    private val workspaceDataSource: ChatService,
    private val userSubscriptionDataSource: CacheStore,
    internal val obbeVioDataSource: VideoSource,
    private val userCreditsDataSource: RemoteDataSource,
    private val editorialDataSource: ValueProvider,
    val analytics: Analytics,
    private val userInfoDataSource: SessionRepository,
    internal val preferences: DebugOptions,
    private val context: Context,
    buildType: BuildType,
): StateStore<WalletUiState, WalletEvent, WalletAction>(WalletUiState.Init) {

    private val mapper = AppConfig
    private val whitelabelConfig = buildType

    /**
     * True for every build that is not official; copied unchanged into each Data state.
     */
    private val isWhitelabel: Boolean = !whitelabelConfig.isOfficial


    init {
        // Registered before the gift flow starts; the handler keeps this view model to reach its
        // preferences.
        handleActions(EffectHandlerCoroutine(this))
        val userCredits = userCreditsDataSource.flowFor(forceRefresh = false).dataSuccessOrNull()
        val userInfo = userInfoDataSource.observeState(forceRefresh = false).dataSuccessOrNull()
        // A null credits or user value makes the gift check return null, which filterNotNull
        // drops; distinctUntilChanged then blocks repeats, so gift values 5, null, 5 yield a
        // single event.
        val checks = combine(userCredits, userInfo, WelcomeGiftVisibilityCheck(this))
            .filterNotNull()
            .distinctUntilChanged()
        val collector = WalletCollector(this)
        // Collection runs in viewModelScope and so ends when that scope is cancelled.
        viewModelScope.launch { checks.collect(collector) }
    }

    override fun onError(error: Throwable): WalletUiState {
        return WalletUiState.Error(error)
    }

    /**
     * Each call builds new flows; forceRefresh reaches the editorial, category, credits and
     * subscription sources but not the workspace one.
     */
    override fun observeState(forceRefresh: Boolean): Flow<WalletUiState> {
        val editorials =
            flow {
                // The editorial request is made only when the flow is collected, not when
                // observeState is called.
                val data = editorialDataSource.provide(forceRefresh)
                emit(data)
            }.shareResult(viewModelScope, null)

        val checks = flow(WelcomeGiftCheckCoroutine(this, forceRefresh)).asDataFlow()
        val editorialListFlow = EditorialListFlow(checks, this)
        val workspaceFlow = workspaceDataSource.getState().dataOrThrow()
        val userCredits =
            userCreditsDataSource.flowFor(forceRefresh = forceRefresh).dataSuccessOrThrow()
        val subscription =
            userSubscriptionDataSource.observeCache(forceRefresh).dataSuccessOrThrow()

        return combine(
            editorials,
            editorialListFlow,
            workspaceFlow,
            userCredits,
            subscription,
        ) { editorialListGroups, mapList, dataWorkspace, userCreditsData, subscriptionData, ->
            val show = dataWorkspace.isPersonal
            // An empty editorial list, an error that is not surfaced, and a null exchange all map
            // to null, so editorialData is null whenever there is nothing to show.
            val editorialListState = when (editorialListGroups) {
                is HttpExchange.DataExchange -> {
                    val repeat = editorialListGroups.data
                    val dataContent = EditorialState.Data(repeat)
                    dataContent.takeIf { list ->
                        repeat.isNotEmpty()
                    }
                }

                is HttpExchange.MessageExchange -> {
                    val throwable = editorialListGroups.toNetworkThrowable()
                    val messageContent = EditorialState.Error(throwable)
                    // Error states are only surfaced when enabled in the debug options
                    when (if (whitelabelConfig.isDebug) {
                        // Any failure reading the option yields null, which counts as disabled;
                        // the options object is created once and cached in DebugOptions.instance.
                        kotlin.runCatching {
                            val options = DebugOptions.instance
                                ?: DebugOptions(context).also { DebugOptions.instance = it }
                            // With the default true, a debug build shows errors unless the option
                            // has been set false.
                            options.getBoolean2(
                                "ENABLE_DEBUG_ERROR_STATES",
                                true,
                            )
                        }.getOrNull()
                    } else {
                        null
                    }) {
                        true -> messageContent
                        else -> null
                    }
                }


                null -> null
            }

            // toMap keeps insertion order, so the first loaded category becomes mainFlows: with
            // categories A, B, C where B fails to load, mainFlows is A and secondaryFlows is [C];
            // with none loaded, mainFlows is null and secondaryFlows is empty.
            val mapped = mapList.map { entry ->
                CategoriesFlowsState(entry.key.name, entry.value)
            }

            val mainFlows = mapped.firstOrNull()
            val secondaryFlows = mapped.drop(1)

            // show follows whether the workspace is personal; the credit count also depends on the
            // subscription data.
            val wallet = WalletState(
                credits = userCreditsData.computeAvailable(subscriptionData),
                show = show,
                subscription = subscriptionData.isActive,
            )

            val logoUrl = dataWorkspace.logoUrl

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

/** The preference that keeps the welcome gift from being shown again once it is dismissed. */
private const val WELCOME_GIFT_SHOWN = "WELCOME_GIFT_SHOWN"

/** Runs the home screen's actions: a news link opens in a custom tab; a dismissed welcome gift is not shown again. */
private class EffectHandlerCoroutine(private val viewModel: WalletViewModel) : suspend (WalletAction) -> Unit {
    override suspend fun invoke(action: WalletAction) {
        when (action) {
            is WalletAction.OpenUrl -> CustomTabsIntent.Builder().build().launchUrl(action.context, Uri.parse(action.url))
            // The flag is read only when credits or user info emit again, so a gift event already
            // sent is not withdrawn.
            WalletAction.ClearSelection -> viewModel.preferences.putBoolean(WELCOME_GIFT_SHOWN, true)
        }
    }
}

/** The gifted credits of a new user, while the welcome gift was not dismissed; else null. */
private class WelcomeGiftVisibilityCheck(private val viewModel: WalletViewModel) : suspend (CreditsModel?, UserDataModel?) -> Int? {
    /**
     * Example: gifted 10, newUser true and the flag unset give 10; gifted 0, an existing user or a
     * set flag give null.
     */
    override suspend fun invoke(credits: CreditsModel?, user: UserDataModel?): Int? =
        credits?.gifted?.takeIf {
            it > 0 && user?.newUser == true && !viewModel.preferences.getBoolean2(WELCOME_GIFT_SHOWN, false)
        }
}

private class WalletCollector(private val viewModel: WalletViewModel) : FlowCollector<Int> {
    /**
     * Each value reaching here is a new gift amount, announced as a CreditsChanged event.
     */
    override suspend fun emit(value: Int) = viewModel.sendEvent(WalletEvent.CreditsChanged(value))
}

/** The categories shown on the home screen. */
private class WelcomeGiftCheckCoroutine(
    private val viewModel: WalletViewModel,
    private val forceRefresh: Boolean,
) : suspend (FlowCollector<HttpExchange<List<ObbeVioCategoryModel>>>) -> Unit {
    /**
     * Emits exactly one exchange per collection, so the category list is fetched once for each
     * collection of the flow built in observeState.
     */
    override suspend fun invoke(collector: FlowCollector<HttpExchange<List<ObbeVioCategoryModel>>>) =
        collector.emit(viewModel.obbeVioDataSource.submitRequest(FeedVisibilityFilter(null, 6), forceRefresh))
}

/** Each category with its flows, in the categories' order; a category whose flows fail to load is left out. */
private fun EditorialListFlow(
    categories: Flow<List<ObbeVioCategoryModel>>,
    viewModel: WalletViewModel,
): Flow<Map<ObbeVioCategoryModel, List<SimpleObbeVioModel>>> = categories.map { list ->
    coroutineScope {
        // Frame requests for all categories run concurrently inside coroutineScope, which waits
        // for every one; awaitAll returns the results in request order.
        list.map { category -> async { category to viewModel.obbeVioDataSource.fetchFrames(category.slug).getOrNull() } }
            .awaitAll()
            .mapNotNull { (category, flows) -> flows?.let { category to it } }
            .toMap()
    }
}
