/*
 * Calls callback with the held state's loadKey; the state must be a FlowGroup.FlowGroup, or the
 * cast throws ClassCastException on invoke.
 */
package app.ui.flow

import app.flows.item.SimpleObbeVioModel
import acquisition.ui.UiState as FlowGroup
import acquisition.ui.TrueFlowsSource
import kotlin.Unit

class FlowStateCallback(
    val stateHolder: FlowGroup<SimpleObbeVioModel>,
    val callback: (TrueFlowsSource) -> Unit
) : () -> Unit {
    override fun invoke() = callback((stateHolder as FlowGroup.FlowGroup<*>).loadKey)
}
