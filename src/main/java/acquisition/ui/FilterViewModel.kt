/*
 * Builds the catalogue screen state by combining the paged loaders for the personal,
 * user-workspace, workspace and preset sources, plus one loader per category, with the workspace,
 * credits and subscription flows into a single SearchViewState. Fixed loaders are created once in
 * init, while category loaders are rebuilt from each category response and also created on demand
 * by findLoader. After each combination the class records which loader the screen pages through,
 * and later calls use it to report that loader's error. A coroutine started in init refreshes the
 * store whenever the workspace differs from the one last stored.
 */
package acquisition.ui

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.account.model.computeAvailable
import app.account.model.CreditsModel
import app.account.model.Subscription
import app.build.BuildType
import app.build.Flavor
import app.config.AppConfig
import app.flow.CombineFlowWithTransform
import app.flow.dataOrThrow
import app.flow.dataSuccessOrNull
import app.flow.dataSuccessOrThrow
import app.flows.item.ObbeVioCategoryModel
import app.flows.item.SimpleObbeVioModel
import app.mvi.StoreAction
import app.mvi.StoreEvent
import app.net.result.HttpExchange
import app.query.FeedVisibilityFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.mvi.StateStore
import app.network5.ChatService
import app.cynevel.loadCategories
import app.cynevel.CategorySource
import app.cynevel.loadPresets
import app.cynevel.PresetSource
import app.cynevel.ObbeVioSourceHolder
import app.cynevel.loadTrueflows
import app.cynevel.CynevelSource
import app.cynevel.collectWorkspaceTrueFlows
import app.cynevel.WorkspaceCyneVelSourceHolder
import app.cynevel.collectWorkspaceTrueLinks
import app.video.source.VideoSource
import app.workspace.WorkspaceModel
import app.workspace.isPersonal
import app.workspace.logoUrl
import app.repository.CacheStore
import app.repository.RemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch

/**
 * Every screen update comes from observeState's combined flow; loadStrategy decides the page title
 * and is handed to every loader it builds.
 */
class FilterViewModel(
    private val context: Context,
    internal val obbeVioDataSource: VideoSource,
    internal val workspaceDataSource: ChatService,
    private val fileFilter: PresetSource,
    private val teamFilter: ObbeVioSourceHolder,
    private val accountFilter: CynevelSource,
    private val documentFilter: CategorySource,
    private val userCreditsDataSource: RemoteDataSource,
    private val userSubscriptionDataSource: CacheStore,
    private val projectFilter: WorkspaceCyneVelSourceHolder,
    private val loadStrategy: TrueFlowsKey?,
    val analytics: Analytics,
    buildType: BuildType,
) : StateStore<SearchViewState, StoreEvent, StoreAction>(SearchViewState.InitState) {
    /**
     * Compared against each workspace emission by WalletStateCollector, so an emission equal to
     * this value triggers no refresh.
     */
    internal var userState: WorkspaceModel? = workspaceDataSource.getState().value
    /**
     * True for any non-official build; it is reported as isWhitelabel and helps decide whether the
     * PoweredBy row is added.
     */
    private val isReadOnly = !buildType.isOfficial
    private val isZurich = buildType.flavor == Flavor.ZURICH


    /**
     * The flag lets an empty result reach the loaded state, and the text is passed to every loader
     * call as the filter.
     */
    private val filterState = MutableStateFlow<Pair<Boolean, String>>(false to "")
    /**
     * Set on every non-empty combination, and null when the items hold neither a single group nor
     * any preset entry; it picks the loader whose error is shown.
     */
    var selectedLoadKey: TrueFlowsSource? = null
    /**
     * Changing this list restarts categoryLoadersFlow, so each replacement starts a fresh set of
     * category loads.
     */
    private val categoryLoaders =
        MutableStateFlow<List<PagedFlowResult<TrueFlowsSource.CategoryTrueFlows>>>(emptyList())
    private val config: AppConfig = AppConfig
    /**
     * Assigned in init with exactly one loader for each of the four fixed sources.
     */
    private val loaders: List<PagedFlowResult<*>>

    /**
     * Fixed sources are matched by key in loaders; since init adds all four, first finds one once
     * init has run.
     */
    fun TrueFlowsSource.findLoader(): PagedFlowResult<*> {
        return when (this) {
            TrueFlowsSource.PersonalTrueFlows, TrueFlowsSource.UserWorkspaceTrueFlows, TrueFlowsSource.WorkspaceTrueFlows, TrueFlowsSource.PresetTrueFlows -> loaders.first { it.key == this }
            is TrueFlowsSource.CategoryTrueFlows -> {
                // Lookup is by key equality, so a category source equal to an existing one reuses
                // that loader.
                val existing = categoryLoaders.value.firstOrNull { it.key == this }
                if (existing == null) {
                    // Category loaders are created on first use and kept for later lookups
                    val newLoader = PagedFlowResult(this, loadStrategy)
                    categoryLoaders.value = categoryLoaders.value + newLoader
                    newLoader
                } else {
                    existing
                }
            }
        }
    }


    private val searchActivated = MutableStateFlow(false)

    /** Whether the catalogue's search is open. */
    fun isSearchActivated(): StateFlow<Boolean> = searchActivated

    /**
     * Only flips the flag returned by isSearchActivated.
     */
    fun showAccountFilter(show: Boolean) {
        searchActivated.value = show
    }

    /**
     * The JVM name keeps this member distinct from the extension of the same name in bytecode.
     */
    @JvmName("findLoaderOf")
    fun findLoader(source: TrueFlowsSource) = source.findLoader()

    /** Loads the next page again for [key], or the selected source, unless it reached its end; a failed page is retried. */
    fun loadMore(key: TrueFlowsSource?) = acquisition.list.ui.DismissReferenceHandler(this, key)

    private val filterText: String
        get() = this.filterState.value.second

    /**
     * Any error raised in the state flow replaces the whole screen with an error state.
     */
    override fun onError(error: Throwable): SearchViewState {
        return SearchViewState.ErrorState(error)
    }

    /**
     * isDevMode is passed as the force-refresh flag to every data source here.
     */
    override fun observeState(isDevMode: Boolean): Flow<SearchViewState> {
        // Each loader call receives its own loader from findLoader, so its paging progress
        // outlives each rebuilt flow.
        val flow1 = loadTrueflows(isDevMode, filterText, accountFilter, TrueFlowsSource.PersonalTrueFlows.findLoader())
        val flow2 = flow { collectWorkspaceTrueFlows(isDevMode, filterText, projectFilter, TrueFlowsSource.WorkspaceTrueFlows.findLoader()) }
        val flow3 = flow { collectWorkspaceTrueLinks(isDevMode, filterText, teamFilter, TrueFlowsSource.UserWorkspaceTrueFlows.findLoader()) }
        val flow4 = loadPresets(isDevMode, filterText, fileFilter, TrueFlowsSource.PresetTrueFlows.findLoader())
        // Successful category responses come through, and failures become null, which orEmpty
        // later turns into no categories.
        val flow5 = flow(WalletStateRefresher(this, isDevMode)).dataSuccessOrNull()
        // Runs every category loader and emits all loaders seen so far, in category order
        val categoryLoadersFlow = categoryLoaders.flatMapConcat { loaders ->
            loaders.mapIndexed { index, loader ->
                loadCategories(isDevMode, filterText, documentFilter, loader).map { index to it }
            }.merge()
                .runningFold(emptyList<Pair<Int, PagedFlowResult<*>>>()) { list, pair -> list + pair }
                .map { list -> list.sortedBy { it.first } }
                .map { list -> list.map { it.second } }
        }
        // The combined state cannot emit until every one of these flows has produced a value.
        val workspaceStateFlow: Flow<WorkspaceModel> = workspaceDataSource.getState().dataOrThrow()
        val creditsStateFlow: Flow<CreditsModel> = userCreditsDataSource.flowFor(forceRefresh = isDevMode).dataSuccessOrThrow()
        val subscriptionStateFlow: Flow<Subscription> = userSubscriptionDataSource.observeCache(isDevMode).dataSuccessOrThrow()
        // The array order must match the lambda's parameter order below.
        val combinedFlowArray = arrayOf<Flow<*>>(flow1, flow2, flow3, flow4, flow5, categoryLoadersFlow, workspaceStateFlow, creditsStateFlow, subscriptionStateFlow)
        return CombineFlowWithTransform(combinedFlowArray) { selectedLoader: PagedFlowResult<*>,
                                                              workspaceLoader: PagedFlowResult<*>,
                                                              tasksLoader: PagedFlowResult<*>,
                                                              filesLoader: PagedFlowResult<*>,
                                                              categories: List<ObbeVioCategoryModel>?,
                                                              listLoaders: List<PagedFlowResult<*>>,
                                                              userState: WorkspaceModel,
                                                              credits: CreditsModel,
                                                              subscription: Subscription ->
            val baseItems = selectedLoader.transform(context) + tasksLoader.transform(context) + workspaceLoader.transform(context)
            // Items run as personal, user-workspace, workspace, each category loader in index
            // order, then presets.
            val allItems = baseItems + listLoaders.flatMap { it.transform(context) } + filesLoader.transform(context)
            // Legacy categories get no loader.
            val categoryFlows = categories.orEmpty().filter { !it.legacy }.map { category ->
                PagedFlowResult(TrueFlowsSource.CategoryTrueFlows(category.id, category.name, category.slug), loadStrategy)
            }
            // Replaces any category loaders made by findLoader with new ones built from this
            // response.
            categoryLoaders.value = categoryFlows
            // With the filter flag set, an empty result still goes on to a loaded state, showing a
            // UiState.EmptyState placeholder.
            if (allItems.isEmpty() && !filterState.value.first) {
                SearchViewState.EmptyState
            } else {
                val items = allItems.toMutableList()
                // The single-group and preset checks below look only at these two item kinds.
                val groups = items.filterIsInstance<UiState.FlowGroup<SimpleObbeVioModel>>()
                val entries = items.filterIsInstance<UiState.PresetItem<SimpleObbeVioModel>>()
                val noEntries = entries.isEmpty()
                // For example, one group with key g holding a child with token t becomes a flat
                // item keyed g.t, and paging follows that group's loadKey.
                if (groups.size == 1 && noEntries) {
                    // A single group is shown expanded
                    val group = groups.firstOrNull()
                    if (group != null) {
                        selectedLoadKey = group.loadKey
                        items.clear()
                        items.addAll(group.items.map { child -> UiState.FlowItem<SimpleObbeVioModel>("${group.key}.${child.token}", child) })
                    }
                } else {
                    // With preset entries but no groups, each entry is rebuilt with null as its
                    // third argument; other items are kept as they are.
                    if (groups.isEmpty() && !noEntries) {
                        val snapshot = items.toList()
                        items.clear()
                        items.addAll(snapshot.map { item ->
                            if (item is UiState.PresetItem<SimpleObbeVioModel>) UiState.PresetItem(item.loadKey, item.key, null, item.item) else item
                        })
                    }
                    // This also runs when several groups exist, so the last preset entry's loader
                    // wins, or null if there is none.
                    selectedLoadKey = entries.lastOrNull()?.loadKey
                }
                // Ensures the loaded list is never empty, which matters when the filter flag let
                // an empty result through.
                if (items.isEmpty()) {
                    items.add(UiState.EmptyState())
                }
                val loadKey = selectedLoadKey
                // For example, a selected loader holding 20 items with a failed page gives
                // Pair(20, error).
                val error = if (loadKey != null) {
                    val loader = loadKey.findLoader()
                    val loadError = loader.error
                    if (loadError != null) Pair(loader.items.size, loadError) else null
                } else {
                    null
                }
                val resources = context.resources
                // Category titles use the category's own name; the other keys read string
                // resources, and Workspace formats in the custom workspace's name.
                val title = when (loadStrategy) {
                    TrueFlowsKey.Personal -> resources.getString(2131887715)
                    TrueFlowsKey.UserWorkspace -> resources.getString(2131887717)
                    TrueFlowsKey.Workspace -> {
                        val workspace = workspaceDataSource.getState().value as? WorkspaceModel.Custom
                        resources.getString(2131887718, workspace?.name ?: "")
                    }
                    is TrueFlowsKey.Category -> loadStrategy.categoryName
                    null -> resources.getString(2131887722)
                }
                // Uses the combined userState parameter, not the field that WalletStateCollector
                // updates.
                val canPurchase = userState.isPersonal
                var stateItems: List<UiState<SimpleObbeVioModel>> = items
                // The ZURICH flavor never gets the PoweredBy row; otherwise it is appended for
                // non-official builds or custom workspaces.
                if (!isZurich && (isReadOnly || userState is WorkspaceModel.Custom)) {
                    stateItems = items + listOf(UiState.PoweredBy())
                }
                val workspaceIconUrl = userState.logoUrl
                // The wallet shows this figure, computed from both credits and subscription.
                val available = credits.computeAvailable(subscription)
                SearchViewState.LoadedState(
                    pageTitle = title,
                    searchEnabled = false,
                    items = stateItems,
                    error = error,
                    wallet = SearchViewState.LoadedState.WalletState(available, canPurchase, subscription.isActive),
                    workspaceIconUrl = workspaceIconUrl,
                    isWhitelabel = isReadOnly,
                )
            }
        }
    }

    init {
        // The four fixed sources each get one loader sharing loadStrategy.
        this.loaders = buildList<PagedFlowResult<*>> {
            addAll(
                listOf(
                    TrueFlowsSource.PersonalTrueFlows,
                    TrueFlowsSource.UserWorkspaceTrueFlows,
                    TrueFlowsSource.WorkspaceTrueFlows,
                    TrueFlowsSource.PresetTrueFlows,
                ).map { PagedFlowResult(it, loadStrategy) }
            )
        }

        // Starts the workspace watcher for the life of viewModelScope.
        viewModelScope.launch(block = WalletStateCollector(this))
    }
}

/** The explore categories, each of which gets a loader of its own. */
private class WalletStateRefresher(
    private val viewModel: FilterViewModel,
    private val forceRefresh: Boolean,
) : suspend (FlowCollector<HttpExchange<List<ObbeVioCategoryModel>>>) -> Unit {
    /**
     * Requests a single feed with a null first filter argument and 1, then emits the response
     * once.
     */
    override suspend fun invoke(collector: FlowCollector<HttpExchange<List<ObbeVioCategoryModel>>>) =
        collector.emit(viewModel.obbeVioDataSource.submitRequest(FeedVisibilityFilter(null, 1), forceRefresh))
}

/** Loads the catalogue again whenever the user changes workspace. */
private class WalletStateCollector(private val viewModel: FilterViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Keeps collecting until viewModelScope is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.workspaceDataSource.getState().collect { workspace ->
            if (workspace != viewModel.userState) {
                viewModel.userState = workspace
                viewModel.requestRefresh(true)
            }
        }
}
