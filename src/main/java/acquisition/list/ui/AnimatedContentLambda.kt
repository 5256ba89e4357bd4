/*
 * Lets one object act either as animated content showing a small close button that runs a captured
 * callback, or as a measure function that enforces a MinSizeNode's minimum size; the constructor
 * used decides which invoke works, because the other cast fails.
 */
package acquisition.list.ui

import app.ui.components2.TinySecondaryIconButton
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import sizing.MinSizeNode

internal class AnimatedContentLambda private constructor(
    private val captured: Any,
) : @Composable AnimatedVisibilityScope.() -> Unit,
    MeasureScope.(Measurable, Constraints) -> MeasureResult {

    constructor(onClick: () -> Unit) : this(onClick as Any)

    constructor(node: MinSizeNode) : this(node as Any)

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        TinySecondaryIconButton(
            content = stringResource(R.string.label_button_close),
            onClick = captured as () -> Unit
        )
    }

    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        // minSize packs the width into the high 32 bits and the height into the low 32; for
        // example, width 100 and height 50 under a maxWidth of 80 measure with a minWidth of 80.
        val minSize = (captured as MinSizeNode).minSize
        // Raises the minimum width and height to the node's size, kept within the incoming constraints
        val placeable = measurable.measure(
            constraints.copy(
                minWidth = (minSize shr 32).toInt().coerceIn(constraints.minWidth, constraints.maxWidth),
                minHeight = (minSize and 0xffffffffL).toInt().coerceIn(constraints.minHeight, constraints.maxHeight),
            )
        )
        return scope.layout(placeable.width, placeable.height) {
            // The child is placed at the origin, so its measured size becomes this layout's size.
            placeable.place(0, 0)
        }
    }
}
