package acquisition.ui

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.account.model.CreditsCalculator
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
import app.mvi.StateStore
import app.network5.ChatService
import app.cynevel.CategoryLoadFlow
import app.cynevel.CategorySource
import app.cynevel.PresetLoadFlow
import app.cynevel.PresetSource
import app.cynevel.ObbeVioSourceHolder
import app.cynevel.CynevelLoadFlow
import app.cynevel.CynevelSource
import app.cynevel.WorkspaceCyneVelFlow
import app.cynevel.WorkspaceCyneVelSourceHolder
import app.cynevel.WorkspaceObbeVioFlow
import app.video.source.VideoSource
import app.workspace.WorkspaceModel
import app.workspace.getLogoUrl
import app.repository.CacheStore
import app.repository.RemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch

class FilterViewModel(
    private val context: Context,
    private val obbeVioDataSource: VideoSource,
    private val workspaceDataSource: ChatService,
    private val fileFilter: PresetSource,
    private val teamFilter: ObbeVioSourceHolder,
    private val accountFilter: CynevelSource,
    private val documentFilter: CategorySource,
    private val userCreditsDataSource: RemoteDataSource,
    private val userSubscriptionDataSource: CacheStore,
    private val projectFilter: WorkspaceCyneVelSourceHolder,
    private val loadStrategy: TrueFlowsKey?,
    private val analytics: Analytics,
    buildType: BuildType,
) : StateStore<SearchViewState>(SearchViewState.InitState) {
    private var userState: WorkspaceModel = workspaceDataSource.state.value
    /**
     * This is true for every non-official build and is reported as isWhitelabel.
     */
    private val isReadOnly = !buildType.isOfficial()
    private val isZurich = buildType.flavor == Flavor.ZURICH


    /**
     * The flag lets an empty result still produce a loaded state. The string is the filter text.
     */
    private val filterState = MutableStateFlow<Pair<Boolean, String>>(false to "")
    var selectedLoadKey: TrueFlowsSource? = null
    private val categoryLoaders =
        MutableStateFlow<List<PagedFlowResult<*>>>(emptyList<PagedFlowResult<*>>())
    private val config: AppConfig = AppConfig
    private val loaders: List<PagedFlowResult<*>>

    fun TrueFlowsSource.findLoader(): PagedFlowResult<*> {
        return when (this) {
            // first() throws if the key is missing. It is always present because init builds a
            // loader for each of these four sources.
            TrueFlowsSource.PersonalTrueFlows, TrueFlowsSource.UserWorkspaceTrueFlows, TrueFlowsSource.WorkspaceTrueFlows, TrueFlowsSource.PresetTrueFlows -> loaders.first { it.key == this }
            is TrueFlowsSource.CategoryTrueFlows -> {
                val existing = categoryLoaders.value.firstOrNull { it.key == this }
                if (existing == null) {
                    // Category loaders are created on first use and kept for later lookups
                    val newLoader = PagedFlowResult(this, loadStrategy)
                    // Appending a loader changes categoryLoaders, which makes categoryLoadersFlow
                    // emit again.
                    categoryLoaders.value = categoryLoaders.value + newLoader
                    newLoader
                } else {
                    existing
                }
            }
        }
    }


    private val filterText: String
        get() = this.filterState.value.second

    override fun onError(error: Throwable): SearchViewState {
        return SearchViewState.ErrorState(error)
    }

    override fun observeState(isDevMode: Boolean): Flow<SearchViewState> {
        // filterText is read once, when the flows are built. Later changes to filterState do not
        // reach these flows.
        val flow1 = flow(CynevelLoadFlow(isDevMode, filterText, accountFilter, TrueFlowsSource.PersonalTrueFlows.findLoader(), null))
        val flow2 = flow(WorkspaceCyneVelFlow(isDevMode, filterText, projectFilter, TrueFlowsSource.WorkspaceTrueFlows.findLoader(), null))
        val flow3 = flow(WorkspaceObbeVioFlow(isDevMode, filterText, teamFilter, TrueFlowsSource.UserWorkspaceTrueFlows.findLoader(), null))
        val flow4 = flow(PresetLoadFlow(isDevMode, filterText, fileFilter, TrueFlowsSource.PresetTrueFlows.findLoader(), null))
        // A failed categories result becomes null, and is later treated as no categories.
        val flow5 = flow(WalletStateRefresher(this, isDevMode, null)).dataSuccessOrNull()
        // Runs every category loader and emits all loaders seen so far, in category order
        val categoryLoadersFlow = categoryLoaders.flatMapConcat { loaders ->
            loaders.mapIndexed { index, loader ->
                flow(CategoryLoadFlow(isDevMode, filterText, documentFilter, loader, null)).map { index to it }
            }.merge()
                .runningFold(emptyList<Pair<Int, PagedFlowResult<*>>>()) { list, pair -> list + pair }
                .map { list -> list.sortedBy { it.first } }
                .map { list -> list.map { it.second } }
        }
        val workspaceStateFlow: Flow<WorkspaceModel> = workspaceDataSource.state.dataOrThrow()
        val creditsStateFlow: Flow<CreditsModel> = userCreditsDataSource.flowFor(isDevMode).dataSuccessOrThrow()
        val subscriptionStateFlow: Flow<Subscription> = userSubscriptionDataSource.observeCache(isDevMode).dataSuccessOrThrow()
        // The order here must match the parameter order of the transform lambda below. flow5 feeds
        // categories, and flow3 feeds tasksLoader.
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
            // The final order is personal, user workspace, workspace, then categories in index
            // order, then presets.
            val allItems = baseItems + listLoaders.flatMap { it.transform(context) } + filesLoader.transform(context)
            val categoryFlows = categories.orEmpty().filter { !it.legacy }.map { category ->
                PagedFlowResult(TrueFlowsSource.CategoryTrueFlows(category.id, category.name, category.slug), loadStrategy)
            }
            // This replaces the category loaders with fresh ones for the current non-legacy
            // categories. Because flatMapConcat runs one inner flow at a time, categoryLoadersFlow
            // picks up a new list only after its current loads finish.
            categoryLoaders.value = categoryFlows
            // With the filter flag set, an empty result still goes on to a loaded state, showing a
            // FilterItem.Empty placeholder.
            if (allItems.isEmpty() && !filterState.value.first) {
                SearchViewState.EmptyState
            } else {
                val items = allItems.toMutableList()
                val groups = items.filterIsInstance<FilterItem.Group>()
                val entries = items.filterIsInstance<FilterItem.Entry<*>>()
                val noEntries = entries.isEmpty()
                // With exactly one group and no entries, the group's children replace all items.
                // Each child is keyed "<group key>.<child id>", so group "a" with child 7 gives
                // "a.7".
                if (groups.size == 1 && noEntries) {
                    // A single group is shown expanded
                    val group = groups.firstOrNull()
                    if (group != null) {
                        selectedLoadKey = group.loadKey
                        items.clear()
                        items.addAll(group.children.map { child -> FilterItem.GroupEntry("${group.key}.${child.id}", child) })
                    }
                } else {
                    // Only when there are entries and no groups are entries rebuilt with their
                    // third argument set to null. Other items are kept as they are.
                    if (groups.isEmpty() && !noEntries) {
                        val snapshot = items.toList()
                        items.clear()
                        items.addAll(snapshot.map { item ->
                            if (item is FilterItem.Entry<*>) FilterItem.Entry(item.loadKey, item.key, null, item.data) else item
                        })
                    }
                    // This uses the entries found before any rebuild, and is null when there are
                    // none.
                    selectedLoadKey = entries.lastOrNull()?.loadKey
                }
                if (items.isEmpty()) {
                    items.add(FilterItem.Empty(0))
                }
                val loadKey = selectedLoadKey
                // The pair is (items already loaded, error) for the selected loader. For a
                // category key not seen before, findLoader creates a new loader, which has no
                // error yet.
                val error = if (loadKey != null) {
                    val loader = loadKey.findLoader()
                    val loadError = loader.error
                    if (loadError != null) Pair(loader.items.size, loadError) else null
                } else {
                    null
                }
                val resources = context.resources
                val title = when (loadStrategy) {
                    TrueFlowsKey.Personal -> resources.getString(2131887715)
                    TrueFlowsKey.Shared -> resources.getString(2131887717)
                    TrueFlowsKey.Workspace -> {
                        val workspace = workspaceDataSource.state.value as? WorkspaceModel.Workspace
                        // This falls back to an empty name when the state is not a Workspace.
                        resources.getString(2131887718, workspace?.name ?: "")
                    }
                    is TrueFlowsKey.Custom -> loadStrategy.title
                    null -> resources.getString(2131887722)
                }
                // userState here is the lambda parameter, the latest combined workspace state, not
                // the property captured at construction.
                val canPurchase = config.canPurchase(userState)
                var stateItems: List<FilterItem> = items
                // The footer is never added on the ZURICH flavor. Otherwise it is added for
                // non-official builds or when the user is in a workspace.
                if (!isZurich && (isReadOnly || userState is WorkspaceModel.Workspace)) {
                    stateItems = items + listOf(FilterItem.Footer(0))
                }
                val workspaceIconUrl = userState.getLogoUrl()
                val available = CreditsCalculator.computeAvailable(credits, subscription)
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
        // Only the four fixed sources get loaders here. Category loaders are kept separately in
        // categoryLoaders.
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

        // The collector runs until viewModelScope is cancelled.
        viewModelScope.launch(block = WalletStateCollector(this, null))
    }
}
