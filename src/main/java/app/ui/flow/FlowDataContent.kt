/*
 * Renders a flow item by passing it, the stored onClick and the composer to showFlowCard; the two
 * Int arguments and the trailing Int are ignored.
 */
package app.ui.flow

import app.flows.item.SimpleObbeVioModel
import app.util.Composer
import kotlin.Unit

class FlowDataContent(
    val onClick: (token: String) -> Unit
) : (SimpleObbeVioModel, Int, Int, Composer, Int) -> Unit {
    override fun invoke(
        p1: SimpleObbeVioModel,
        p2: Int,
        p3: Int,
        p4: Composer,
        p5: Int
    ) {
        showFlowCard(null, p1, false, onClick, p4, 448, 1)
    }
}
