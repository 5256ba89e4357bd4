package app.screenrecord

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.display.ScreenDisplayCode
import graphics.rememberPainter

/**
 * Content lambda function that defines the surface content.
 * 
 * @property content The ScreenDisplayCode containing the icon to display
 */
class ContentSurfaceLambda(
    private val content: ScreenDisplayCode
) {
    
    /**
     * Invokes the composable content.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Icon for the content
        Icon(
            painter = rememberPainter(content.icon),
            contentDescription = null,
            modifier = Modifier.size(156.dp)
        )
    }
}
