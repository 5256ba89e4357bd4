/*
 * Loads the next page of preset frames from the first home-feed category into the caller's
 * PagedFlowResult and emits that object once. Presets are refused only when a custom workspace
 * disallows preset certifications. Two requests run in order: a category lookup, then the page
 * fetch. Failures from the checks or the fetch are caught into an Outcome rather than thrown.
 */
package app.cynevel

import acquisition.ui.PagedFlowResult
import acquisition.ui.TrueFlowsSource
import app.query.CertifiedNameFilter
import app.query.EmptyCertifiedNameFilter
import app.query.FeedVisibilityFilter
import app.workspace.WorkspaceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.net.result.HttpExchange
import app.net.result.Outcome
import app.net.result.getOrDefault
import app.net.result.getOrNull
import app.net.result.toNetworkThrowable

fun loadPresets(
    toLoadMore: Boolean,
    query: String,
    source: PresetSource,
    flowResult: PagedFlowResult<TrueFlowsSource>
): Flow<PagedFlowResult<TrueFlowsSource>> = flow {
    // a forced reload or a changed query starts paging over
    if (toLoadMore || query != source.query) {
        flowResult.reset()
    }
    // Saved before loading, so a later call with this query keeps paging unless toLoadMore is set.
    source.query = query
    val pageToLoad = flowResult.pageIndex + 1
    try {
        flowResult.checkFilter()
        flowResult.checkCanLoad()
        val workspaceModel = source.workspaceDataSource.getState().value
        // A personal workspace or no state at all leaves presets on.
        val presetsEnabled = when(workspaceModel){
            is WorkspaceModel.Personal -> true
            is WorkspaceModel.Custom -> workspaceModel.allowPresetCertifications
            null -> true
        }
        if(presetsEnabled.not()) throw Exception("Presets are disabled")
        // slug of the first home-feed category, "legacy" when there is none
        val category = source.obbeVioDataSource.submitRequest(
            FeedVisibilityFilter(true, 11),
            forceRefresh = toLoadMore,
        ).getOrNull()
            ?.firstOrNull()?.slug ?: "legacy"
        val certifiedNameFilter =if(query.isEmpty()) EmptyCertifiedNameFilter.EMPTY else CertifiedNameFilter(query)
         // The category lookup above is refreshed when toLoadMore is set, and a failed lookup
         // yields null, so the slug falls back to legacy rather than failing the page.
         val res = Outcome.Success(
            source.obbeVioDataSource.fetchFrames(
                organizationId = category,
                page = pageToLoad,
                nameFilter = certifiedNameFilter
            )
        )
        res
    }catch (e: Throwable){
        Outcome.Failure(e)
    }.let {
        when(it){
            is Outcome.Failure -> it
            is Outcome.Success -> try {
                val response = it.data

                when(response) {
                    is HttpExchange.DataExchange -> {

                        val data = response.data
                        // A missing header gives a null total; an unparsable one throws and
                        // becomes a Failure.
                        val totalCount = response.response.headers["x-total-count"]?.toInt()

                        flowResult.onPageLoaded(pageToLoad,
                            data,
                            totalCount = totalCount
                        )
                    }
                    is HttpExchange.MessageExchange -> {
                        flowResult.onPageLoaded(
                            error = response.toNetworkThrowable(),
                        )
                    }
                }
                // A server message recorded as an error above still returns Success, so both
                // branches emit the updated flowResult.
                Outcome.Success(flowResult)
            }catch (e : Throwable){
                Outcome.Failure(e)
            }
        }
    }.let {
        emit(
            it.getOrDefault(flowResult)
        )
    }
}
