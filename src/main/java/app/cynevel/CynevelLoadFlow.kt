/*
 * Loads the next page of app trueflows, newest first, into the caller's PagedFlowResult and emits
 * that same object once. It refuses official builds and any non-personal or unknown workspace.
 * Every failure, whether from these guards, the result's checks or the fetch, is caught into an
 * Outcome instead of leaving the flow.
 */
package app.cynevel

import acquisition.ui.PagedFlowResult
import acquisition.ui.TrueFlowsSource
import app.query.EmptyObbeVioNameFilter
import app.query.SortSpec
import app.query.ObbeVioNameFilter
import app.workspace.WorkspaceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.net.result.HttpExchange
import app.net.result.Outcome
import app.net.result.getOrDefault
import app.net.result.toNetworkThrowable

fun loadTrueflows(
    toLoadMore: Boolean,
    query: String,
    source: CynevelSource,
    flowResult: PagedFlowResult<TrueFlowsSource>
): Flow<PagedFlowResult<TrueFlowsSource>> = flow {
    // a forced reload or a changed query starts paging over
    if (toLoadMore || query != source.query) {
        flowResult.reset()
    }
    // Written before the guards run, so a rejected load still updates the query that the next call
    // compares against.
    source.query = query
    val pageToLoad = flowResult.pageIndex + 1
    try {
        // Checked first, so in an official build the result's filter and load checks are never
        // reached.
        if (source.configProvider.isOfficial)
            throw Exception("Available only in whitelabel build")

        flowResult.checkFilter()
        flowResult.checkCanLoad()
        val workspaceModel = source.workspaceDataSource.getState().value
        val workspaceId = when(workspaceModel){
            is WorkspaceModel.Personal -> null
            is WorkspaceModel.Custom, null -> throw Exception("User must be in personal workspace to see app trueflows")
        }
        val certifiedNameFilter =if(query.isEmpty()) EmptyObbeVioNameFilter.EMPTY else ObbeVioNameFilter(query)
        // The page number goes into the categoryType argument; e.g. pageIndex 0 requests 1.
        Outcome.Success(
            source.obbeVioDataSource.sortItems(
                categoryType = pageToLoad,
                nameFilter = certifiedNameFilter,
                sort = SortSpec.CreatedAtSort(
                    SortSpec.SortDirection.Descending
                )
            )
        )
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
                        // An absent header leaves the total null; a malformed one throws and
                        // becomes a Failure below.
                        val totalCount = response.response.headers["x-total-count"]?.toInt()

                        flowResult.onPageLoaded(pageToLoad,
                            data,
                            null,
                            totalCount = totalCount
                        )
                    }
                    is HttpExchange.MessageExchange -> {
                        flowResult.onPageLoaded(
                            error = response.toNetworkThrowable(),
                        )
                    }
                }
                Outcome.Success(flowResult)
            }catch (e : Throwable){
                Outcome.Failure(e)
            }
        }
    }.let {
        // On Failure the default is flowResult itself, so a caught error is emitted without being
        // recorded on it through onPageLoaded.
        emit(
            it.getOrDefault(flowResult)
        )
    }
}
