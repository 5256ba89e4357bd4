/*
 * Turns the held state's loadKey into a FlowTarget and passes it to callback. The three fixed
 * sources map to their matching targets, and a category source becomes a Category target with its
 * id, name and slug copied. A preset source yields null, so callback is not invoked. The state
 * must be a FlowGroup.FlowGroup, or the cast fails.
 */
package app.ui.flow

import app.flows.item.SimpleObbeVioModel
import acquisition.ui.UiState as FlowGroup
import acquisition.ui.TrueFlowsKey as FlowTarget
import acquisition.ui.TrueFlowsSource
import kotlin.Unit

class FlowStateDispatcher(
    val stateHolder: FlowGroup<SimpleObbeVioModel>,
    val callback: (FlowTarget) -> Unit
) : () -> Unit {
    override fun invoke() {
        val target = when (val source = (stateHolder as FlowGroup.FlowGroup<*>).loadKey) {
            TrueFlowsSource.PersonalTrueFlows -> FlowTarget.Personal
            TrueFlowsSource.UserWorkspaceTrueFlows -> FlowTarget.UserWorkspace
            TrueFlowsSource.WorkspaceTrueFlows -> FlowTarget.Workspace
            is TrueFlowsSource.CategoryTrueFlows -> FlowTarget.Category(source.categoryId, source.categoryName, source.categorySlug)
            is TrueFlowsSource.PresetTrueFlows -> null
        }

        if (target != null) {
            callback(target)
        }
    }
}
