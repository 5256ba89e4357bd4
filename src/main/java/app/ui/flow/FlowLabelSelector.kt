/*
 * Maps each flow model to its token, returned as a String.
 */
package app.ui.flow

import app.flows.item.SimpleObbeVioModel

object FlowLabelSelector : (SimpleObbeVioModel) -> String {
    override fun invoke(p1: SimpleObbeVioModel) = p1.token
}
