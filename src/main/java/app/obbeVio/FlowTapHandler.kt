/*
 * A tap callback for a SimpleObbeVioModel item that logs a flow_tap event with the load state,
 * then submits the item's token.
 */
package app.obbeVio

import app.compose.SubmitLambda
import app.flows.item.SimpleObbeVioModel

internal class FlowTapHandler(
    private val owner: ObbeVioListViewModel,
    private val onResult: SubmitLambda,
)

 : (SimpleObbeVioModel) -> Unit {
    override fun invoke(source: SimpleObbeVioModel) {
        owner.analytics.identify("flow_tap", owner.loadState)
        onResult(source.token)
    }
}
