/*
 * Measures every child with the incoming constraints and reports the largest width and height to a
 * callback on each measure pass. clipContent decides whether the children are placed or the layout
 * only reports their size.
 */
package layout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

internal class MaxSizeLayoutPolicy(
    val block: (IntSize) -> Unit,
    val clipContent: Boolean
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables = measurables.map { it.measure(constraints) }
        // For children measured at 100x40 and 80x60 the callback gets IntSize(100, 60); with no
        // children both values are 0.
        val maxWidth = placeables.maxOfOrNull { it.width } ?: 0
        val maxHeight = placeables.maxOfOrNull { it.height } ?: 0
        block(IntSize(maxWidth, maxHeight))
        return if (clipContent) {
            // Width is the constraints' maximum and height is the tallest child; every child is
            // placed at the top-left corner, so they overlap.
            layout(constraints.maxWidth, maxHeight) {
                placeables.forEach { it.place(0, 0) }
            }
        } else {
            // Only reports the size; nothing is placed.
            layout(0, 0) {}
        }
    }
}
