/*
 * Loads the next page of a category's frames into the caller's PagedFlowResult and emits that same
 * object once. The query stored on CategorySource decides whether paging restarts. The checks, the
 * workspace guard and the fetch are wrapped in an Outcome, so their failures are folded in rather
 * than thrown from the flow.
 */
package app.cynevel

import acquisition.ui.PagedFlowResult
import acquisition.ui.TrueFlowsSource
import app.query.CertifiedNameFilter
import app.query.EmptyCertifiedNameFilter
import app.workspace.WorkspaceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.net.result.HttpExchange
import app.net.result.Outcome
import app.net.result.getOrDefault
import app.net.result.toNetworkThrowable

fun loadCategories(
    toLoadMore: Boolean,
    query: String,
    source: CategorySource,
    flowResult: PagedFlowResult<TrueFlowsSource.CategoryTrueFlows>
): Flow<PagedFlowResult<TrueFlowsSource.CategoryTrueFlows>> = flow {
    // a forced reload or a changed query starts paging over
    if (toLoadMore || query != source.query) {
        flowResult.reset()
    }
    // Stored before any check runs, so even a failed load records the query, and the next call
    // with the same query will not reset.
    source.query = query
    // Read after a possible reset; e.g. pageIndex 2 requests page 3.
    val pageToLoad = flowResult.pageIndex + 1
    try {
        flowResult.checkFilter()
        flowResult.checkCanLoad()
        val workspaceModel = source.workspaceDataSource.getState().value
        // The nullable Custom branch also catches a null state, so only the personal workspace
        // gets past here.
        val workspaceId = when(workspaceModel){
            is WorkspaceModel.Personal -> null
            is WorkspaceModel.Custom? -> throw Exception("Categories not available in workspace")
        }
        val certifiedNameFilter =if(query.isEmpty()) EmptyCertifiedNameFilter.EMPTY else CertifiedNameFilter(query)
        Outcome.Success(
            source.obbeVioDataSource.fetchFrames(
                organizationId = flowResult.key.categorySlug,
                page = pageToLoad,
                nameFilter = certifiedNameFilter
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
                        // A missing header gives null; a non-numeric value throws, and the inner
                        // catch turns it into a Failure.
                        val totalCount = response.response.headers["x-total-count"]?.toInt()

                        flowResult.onPageLoaded(pageToLoad,
                            data,
                            null,
                            null,
                            totalCount
                        )
                    }
                    is HttpExchange.MessageExchange -> {
                        // A server message is stored on flowResult as an error, and the outcome
                        // still counts as Success.
                        flowResult.onPageLoaded(
                            error = response.toNetworkThrowable(),
                            context = null,
                        )
                    }
                }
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
