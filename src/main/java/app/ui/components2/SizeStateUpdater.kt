/*
 * When invoked with layout coordinates, writes the node's measured size into the given mutable
 * state. Composables that read the state then see the new size.
 */
package app.ui.components2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

internal class SizeStateUpdater(private val sizeState : MutableState<IntSize>) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        sizeState.value = layoutCoordinates.size
        return
    }
}
