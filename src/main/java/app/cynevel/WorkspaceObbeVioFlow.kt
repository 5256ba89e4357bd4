/*
 * Loads the next page of frames for the custom workspace and emits the pager holding them. It
 * follows the same reset, request and record steps as collectWorkspaceTrueFlows. Before any
 * request, it syncs the policies once and refuses workspaces they do not allow. Any exception,
 * from a policy sync, cast, check or request, becomes an Outcome.Failure. The pager is emitted on
 * every path.
 */
package app.cynevel

import acquisition.ui.PagedFlowResult
import acquisition.ui.TrueFlowsSource
import app.account.model.canListObbeVio
import app.query.CertifiedNameFilter
import app.query.EmptyCertifiedNameFilter
import app.query.SortSpec
import app.workspace.WorkspaceModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.net.result.HttpExchange
import app.net.result.Outcome
import app.net.result.getOrDefault
import app.net.result.getOrThrow
import app.net.result.toNetworkThrowable

suspend fun FlowCollector<PagedFlowResult<TrueFlowsSource>>.collectWorkspaceTrueLinks(
    refresh: Boolean,
    query: String,
    holder: ObbeVioSourceHolder,
    pager: PagedFlowResult<TrueFlowsSource>
) {

    // A refresh or a changed query resets the pager; holder.query then remembers this query for
    // the next call.
    if (refresh || query != holder.query) {
        pager.reset()
    }
    holder.query = query

    // The request targets the page after the pager's index, e.g. index 2 fetches page 3.
    val currentPage = pager.nextPageIndex + 1

    // The try sits inside coroutineScope, and return@coroutineScope yields the Success or Failure
    // as the scope's value.
    val result = coroutineScope {

        try {

            pager.checkFilter()
            pager.checkCanLoad()

            // Policies are synced on every call; a failed sync throws from getOrThrow and ends as
            // a Failure.
            val policies = holder.policiesDataSource.syncOnce().getOrThrow()

            // A personal or null workspace makes this cast throw, which the catch turns into a
            // Failure.
            val workspace = holder.workspaceDataSource.getState().value as WorkspaceModel.Custom

            // Permission is checked against this workspace's token before any frames are queried.
            if (!policies.canListObbeVio(workspace.token)) {
                throw Exception("User is not allowed to see his workspace truelinks [policy: userWorkspaceTrueLinks]")
            }

            // An empty query selects the shared empty filter; any other text builds a name filter.
            val channelFilter = if (query.isEmpty()) {
                EmptyCertifiedNameFilter.EMPTY
            } else {
                CertifiedNameFilter(query)
            }

            val httpExchange = holder.obbeVioDataSource.queryFrames(
                workspaceId = workspace.token,
                page = currentPage,
                nameFilter = channelFilter,
                sort = SortSpec.CreatedAtSort(SortSpec.SortDirection.Descending)
            )

            return@coroutineScope Outcome.Success(workspace to httpExchange)
        } catch (ex: Throwable) {
            return@coroutineScope Outcome.Failure(ex)
        }
    }

    val last = result
    val updatedPager = if (last is Outcome.Success) {
        try {

            val (workspace, httpExchange) = last.data

            when (httpExchange) {
                is HttpExchange.DataExchange -> {
                    // With no header the total is null; a non-numeric value throws and is caught
                    // as a Failure.
                    val resultTotalCount = httpExchange.response.headers["x-total-count"]?.toInt()

                    pager.onPageLoaded(
                        pageIndex = currentPage,
                        page = httpExchange.data,
                        error = null,
                        context = workspace,
                        totalCount = resultTotalCount
                    )
                }
                is HttpExchange.MessageExchange -> {

                    // A message exchange is recorded as a network error, with the workspace as
                    // context.
                    pager.onPageLoaded(
                        error = httpExchange.toNetworkThrowable(),
                        context = workspace,
                    )
                }
            }


            Outcome.Success<PagedFlowResult<TrueFlowsSource>>(pager)
        } catch (ex: Throwable) {
            Outcome.Failure(ex)
        }
    } else {
        last as Outcome.Failure
    }

    // On failure, getOrDefault falls back to the pager itself, so the collector always receives
    // the pager.
    return emit(updatedPager.getOrDefault(pager))
}
