/*
 * Returns the key of any FlowGroup, whatever its type parameter, as Any?.
 */
package app.ui.flow

import acquisition.ui.UiState as FlowGroup

object FlowKeySelector : (FlowGroup<*>) -> Any? {
    override fun invoke(p1: FlowGroup<*>) = p1.key
}
