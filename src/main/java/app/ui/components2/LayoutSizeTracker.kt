/*
 * Stores the size from each reported LayoutCoordinates into a shared MutableState, so readers of
 * that state recompose when the measured size changes.
 */
package app.ui.components2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

private class LayoutSizeTracker(
    private val sizeState: MutableState<IntSize>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        sizeState.value =
            layoutCoordinates.size
    }
}
