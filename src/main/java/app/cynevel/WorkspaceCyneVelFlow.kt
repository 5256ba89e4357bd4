/*
 * Loads the next page of the custom workspace's videos and emits the pager that tracks them. The
 * call first resets the pager if the query changed, then requests a page, wrapping any thrown
 * error in Outcome.Failure. A successful exchange is written into the pager as a page or as an
 * error. Either way the same pager is emitted, so failures do not propagate to the collector.
 */
package app.cynevel

import acquisition.ui.PagedFlowResult
import acquisition.ui.TrueFlowsSource
import app.query.EmptyObbeVioNameFilter
import app.query.SortSpec
import app.query.ObbeVioNameFilter
import app.workspace.WorkspaceModel
import kotlinx.coroutines.flow.FlowCollector
import app.net.result.HttpExchange
import app.net.result.Outcome
import app.net.result.getOrDefault
import app.net.result.toNetworkThrowable

suspend fun FlowCollector<PagedFlowResult<TrueFlowsSource>>.collectWorkspaceTrueFlows(
    refresh: Boolean,
    query: String,
    holder: WorkspaceCyneVelSourceHolder,
    pager: PagedFlowResult<TrueFlowsSource>
) {

    // A forced refresh or a new query drops the loaded pages so the new filter starts over;
    // holder.query then keeps this query for comparison on the next call.
    if (refresh || query != holder.query) {
        pager.reset()
    }
    holder.query = query

    // The page number is one past the pager's index: nextPageIndex 0 requests page 1.
    val currentPage = pager.nextPageIndex + 1

    val result = try {

        // These checks run inside the try, so whatever they throw becomes a Failure and not an
        // exception.
        pager.checkFilter()
        pager.checkCanLoad()

        val workspace = holder.workspaceDataSource.getState().value

        when (workspace) {
            // No request is made without a custom workspace; the thrown exception ends as a
            // Failure.
            WorkspaceModel.Personal, null -> {

                throw Exception("User must be in custom workspace to see workspace trueflows")
            }
            is WorkspaceModel.Custom -> {

                // An empty query uses the shared empty filter; any other text filters by name.
                val obbeVioFilter = if (query.isEmpty()) {
                    EmptyObbeVioNameFilter.EMPTY
                } else {
                    ObbeVioNameFilter(query)
                }


                val httpExchange = holder.obbeVioDataSource.listVideos(
                    workspaceId = workspace.token,
                    page = currentPage,
                    nameFilter = obbeVioFilter,
                    sort = SortSpec.CreatedAtSort(SortSpec.SortDirection.Descending)
                )


                // The workspace travels with the exchange so it can be handed to the pager as
                // context.
                Outcome.Success(workspace to httpExchange)

            }

        }
    } catch (ex: Throwable) {
        Outcome.Failure(ex)
    }

    val last = result
    val updatedPager = if (last is Outcome.Success) {
        try {

            val (workspace, httpExchange) = last.data

            when (httpExchange) {
                is HttpExchange.DataExchange -> {
                    // A missing header gives a null total; a non-numeric value throws, is caught
                    // below, and becomes a Failure.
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

                    // A message response is stored as a network error on the pager, with no page
                    // index or data.
                    pager.onPageLoaded(
                        error = httpExchange.toNetworkThrowable(),
                        context = workspace,
                    )
                }
            }


            Outcome.Success(pager)
        } catch (ex: Throwable) {
            Outcome.Failure(ex)
        }
    } else {
        last as Outcome.Failure
    }

    return emit(updatedPager.getOrDefault(pager))
}
