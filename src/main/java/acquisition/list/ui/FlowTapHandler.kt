/*
 * Builds a tap callback that reports "flow_tap" for the Explore screen first, then calls onSelect
 * with the flow id.
 */
package acquisition.list.ui

import acquisition.ui.FilterViewModel
import analytics.Screen

internal fun FlowTapHandler(viewModel: FilterViewModel, onSelect: (String) -> Unit): (String) -> Unit =
    { flowId: String ->
        viewModel.analytics.identify("flow_tap", Screen.Explore)
        onSelect(flowId)
    }
