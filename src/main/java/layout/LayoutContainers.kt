/*
 * Builds composable containers that report their content's measured size through a callback by way
 * of MaxSizeLayoutPolicy. The defaulted variant turns a height-only callback into the size
 * callback it needs.
 */
package layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.IntSize

internal object LayoutContainers {
    @Composable
    fun Container(
        modifier: Modifier,
        clipContent: Boolean,
        block: (IntSize) -> Unit,
        content: @Composable () -> Unit
    ) {
        // Keyed on both arguments, so a new policy is made only when the callback or the clip flag
        // changes, not on every recomposition.
        val policy = remember(block, clipContent) { MaxSizeLayoutPolicy(block, clipContent) }

        Layout(
            modifier = modifier,
            measurePolicy = policy,
            content = content
        )
    }

    @Composable
    fun ContainerWithDefaults(
        modifier: Modifier = Modifier,
        clipContent: Boolean = false,
        block: (Int) -> Unit,
        content: @Composable () -> Unit
    ) {
        // Forwards the measured height to the caller.
        val sizeBlock = remember(block) { { size: IntSize -> block(size.height) } }
        // Because the wrapper is remembered, the same lambda reaches Container across
        // recompositions, so its remembered policy is kept.
        Container(modifier, clipContent, sizeBlock, content)
    }
}
