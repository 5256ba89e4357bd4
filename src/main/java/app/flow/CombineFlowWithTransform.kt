package app.flow

import acquisition.ui.PagedFlowResult
import acquisition.ui.SearchViewState
import app.account.model.CreditsModel
import app.account.model.Subscription
import app.flows.item.ObbeVioCategoryModel
import app.workspace.WorkspaceModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Adapts a nine-flow combine to the catalogue's typed transform. The flows array holds the flows
 * in the order of the transform's parameters.
 */
@Suppress("UNCHECKED_CAST")
fun CombineFlowWithTransform(
    flows: Array<Flow<*>>,
    transform: suspend (
        PagedFlowResult<*>, PagedFlowResult<*>, PagedFlowResult<*>, PagedFlowResult<*>, List<ObbeVioCategoryModel>?,
        List<PagedFlowResult<*>>, WorkspaceModel, CreditsModel, Subscription,
    ) -> SearchViewState,
): Flow<SearchViewState> = combine(flows.asIterable()) {
    transform(
        it[0] as PagedFlowResult<*>, it[1] as PagedFlowResult<*>, it[2] as PagedFlowResult<*>, it[3] as PagedFlowResult<*>,
        it[4] as List<ObbeVioCategoryModel>?, it[5] as List<PagedFlowResult<*>>, it[6] as WorkspaceModel,
        it[7] as CreditsModel, it[8] as Subscription,
    )
}
