/*
 * Draws optional composable content inside a full-width box filled with the given color. When the
 * content is null, invoking this emits nothing at all, not even the colored box.
 */
package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape

internal class BackgroundContentLambda(
    private val color: Color,
    private val content: (@Composable () -> Unit)?
) : @Composable () -> Unit
 {
    @Composable
    override fun invoke() {
        val content = content
        if (content != null) {
            Box(
                modifier = Modifier
                    .background(color = color, shape = RectangleShape)
                    .fillMaxWidth()
            ) {
                // Only the inner box takes navigation bar padding. The color therefore extends
                // behind the navigation bar while the content sits above it.
                Box(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
                    content()
                }
            }
        }
        return
    }
}
