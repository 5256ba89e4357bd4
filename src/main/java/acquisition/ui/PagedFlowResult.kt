package acquisition.ui

import android.content.Context
import app.flows.item.SimpleObbeVioModel
import app.workspace.WorkspaceModel

/**
 * The pages of flows loaded so far for one source of the catalogue. Loaders are equal when their
 * key and filter are, so an equal list of loaders leaves the category loaders in place.
 */
data class PagedFlowResult<out K : TrueFlowsSource>(val key: K, private val loadStrategy: TrueFlowsKey?) {
    var items: List<SimpleObbeVioModel> = emptyList()
        private set
    var error: Throwable? = null
    var pageIndex = 0
        private set
    val nextPageIndex get() = pageIndex
    private var context: Any? = null
    private var totalCount: Int? = null
    private var lastPageEmpty = false

    /** Whether every page the backend counts is loaded. */
    val reachedEnd get() = totalCount?.let { items.size >= it } == true

    /** False once a page came back empty; set true, the next load asks for a page again. */
    var hasMore: Boolean
        get() = !lastPageEmpty
        set(value) { lastPageEmpty = !value }

    fun reset() {
        items = emptyList()
        error = null
        pageIndex = 0
        totalCount = null
        lastPageEmpty = false
    }

    /** Throws when the screen's filter leaves this source out. */
    fun checkFilter() {
        val selected = when (loadStrategy) {
            null -> true
            TrueFlowsKey.Personal -> key == TrueFlowsSource.PersonalTrueFlows
            TrueFlowsKey.Workspace -> key == TrueFlowsSource.WorkspaceTrueFlows
            TrueFlowsKey.UserWorkspace -> key == TrueFlowsSource.UserWorkspaceTrueFlows
            is TrueFlowsKey.Category -> (key as? TrueFlowsSource.CategoryTrueFlows)?.categoryId == loadStrategy.categoryId
        }
        if (!selected) throw Exception("Filtered out: $key")
    }

    /** Throws when every page is loaded. */
    fun checkCanLoad() {
        val total = totalCount
        if (lastPageEmpty || (total != null && items.size >= total)) throw Exception("No more pages: $key")
    }

    fun onPageLoaded(
        pageIndex: Int? = null,
        page: List<SimpleObbeVioModel>? = null,
        error: Throwable? = null,
        context: Any? = null,
        totalCount: Int? = null,
    ) {
        if (pageIndex != null) this.pageIndex = pageIndex
        if (page != null) {
            items = items + page
            lastPageEmpty = page.isEmpty()
        }
        this.error = error
        this.context = context
        if (totalCount != null) this.totalCount = totalCount
    }

    /**
     * Presets are listed one by one; every other source is a group titled by its source. A source
     * with nothing loaded and no error shows nothing.
     */
    fun transform(context: Context): List<UiState<SimpleObbeVioModel>> {
        if (items.isEmpty() && error == null) return emptyList()
        val resources = context.resources
        val name = key.toString()
        return when (val source = key) {
            TrueFlowsSource.PresetTrueFlows -> items.map { item -> UiState.PresetItem(source, "$name.${item.token}", null, item) }
            else -> {
                val title = when (source) {
                    is TrueFlowsSource.CategoryTrueFlows -> source.categoryName
                    TrueFlowsSource.PersonalTrueFlows -> resources.getString(2131887715)
                    TrueFlowsSource.UserWorkspaceTrueFlows -> resources.getString(2131887717)
                    else -> resources.getString(2131887718, (this.context as? WorkspaceModel.Custom)?.name.orEmpty())
                }
                listOf(UiState.FlowGroup(source, name, title, items, error))
            }
        }
    }
}
