/*
 * Draws the given vector icon as a 32 dp playback indicator, tinted with the theme's primary
 * color, with its accessibility description read from string resources. Calling the instance
 * inside a composable renders it.
 */
package app.progress

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

class ProgressIndicatorContent(
    private val icon: ImageVector
) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = rememberVectorPainter(icon),
            contentDescription = stringResource(R.string.contentDescription_playback),
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
