/*
 * Draws an optional 16 dp vector icon tinted with the given color; as a RowScope extension it can
 * only be invoked inside a Row's content.
 */
package app.ui.components2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Composable lambda for icon row.
 */
class IconRowLambda(
    private val painter: ImageVector?,
    private val tint: Color,
) {
    @Composable
    operator fun RowScope.invoke() {
        // A null painter draws nothing and takes no space; the icon has no content description, so
        // it is treated as decorative.
        painter?.let { painterValue ->
            Icon(
                imageVector = painterValue,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = tint,
            )
        }
    }
}
