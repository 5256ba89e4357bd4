/*
 * Wraps a token callback as a no-argument action that, when invoked, passes the stored flow's
 * token to onClick.
 */
package app.ui.flow

import app.flows.item.SimpleObbeVioModel

class FlowClickAction(
    val onClick: (token: String) -> Unit,
    val flow: SimpleObbeVioModel
) : () -> Unit {
    override fun invoke() = onClick(flow.token)
}
