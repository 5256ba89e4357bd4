/*
 * Reports a count of 1 for every flow model, whatever its contents.
 */
package app.ui.flow

import app.flows.item.SimpleObbeVioModel

object FlowSizeOne : (SimpleObbeVioModel) -> Int {
    override fun invoke(p1: SimpleObbeVioModel) = 1
}
