/*
 * Re-runs showFlowItem with the stored modifier, flow and onClick, passing as the changed flags
 * the value that RecomposeScopeImplKt.a returns for 71.
 */
package app.ui.flow

import androidx.compose.ui.Modifier
import app.flows.item.SimpleObbeVioModel
import app.util.Composer
import app.util.RecomposeScopeImplKt
import kotlin.Unit

class FlowItemLambda(
    val modifier: Modifier,
    val flow: SimpleObbeVioModel,
    val onClick: (token: String) -> Unit,
    changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        val updatedModifier = RecomposeScopeImplKt.a(71)
        showFlowItem(modifier, flow, onClick, p1, updatedModifier)
    }
}
