/*
 * Renders button content whose look is fixed at construction. The enabled flag picks the brush,
 * the border and which of two icons is shown. contentColor feeds the fill, the border and the
 * disabled tint.
 */
package app.ui.components2

import K0.l_2
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.unit.dp
import app.colors.thenIf

// Button content: a full-size tinted box with a fixed icon when enabled,
// otherwise a faint background, a circular border and the given painter
class ButtonContentLambda(
    private val enabled: Boolean,
    private val contentColor: Color,
    private val iconPainter: VectorPainter
) {
    /**
     * Called as a composable from a row-scoped content slot, and each recomposition rebuilds the
     * brush from the stored flag and color.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // When enabled the fill is solid contentColor, and when disabled the same hue is kept at
        // 10% alpha, so an opaque color with alpha 1.0 becomes 0.1.
        val backgroundBrush = when (enabled) {
            false -> SolidColor(contentColor.copy(alpha = 0.1f))
            true -> SolidColor(contentColor)
        }
        // fillMaxSize makes the box take all the space the button offers, and the 4.dp circular
        // border is chained only on the disabled path.
        Box(
            modifier = Modifier
                .background(backgroundBrush)
                .fillMaxSize()
                .thenIf(!enabled) { border(4.dp, SolidColor(contentColor), CircleShape) },
            contentAlignment = Alignment.Center
        ) {
            // When enabled the fixed vector is shown at 60% of the box; when disabled the supplied
            // painter is shown at 40%, tinted with contentColor so it matches the border.
            if (enabled) {
                Icon(
                    imageVector = l_2.a(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(0.6f),
                    tint = Color.d
                )
            } else {
                Icon(
                    painter = iconPainter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(0.4f),
                    tint = contentColor
                )
            }
        }
    }
}
