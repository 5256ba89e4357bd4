/*
 * Renders an action row by putting a DialogSurfaceLambda, built from the same arguments in a
 * different order, inside ContentSurface with the given modifier.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun ActionDialog(
    modifier: Modifier,
    icon: Painter?,
    title: String,
    description: String?,
    enabled: Boolean,
    dismissible: Boolean,
    onClick: (Boolean) -> Unit,
) {
    ContentSurface(modifier) {
        DialogSurfaceLambda(icon, dismissible, enabled, onClick, title, description)()
    }
}
