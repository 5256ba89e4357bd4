/*
 * Holds one composable lambda that draws the overlay drawable as a 14 dp image.
 */
package app.ui.compose

import app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object ComposableSingletons2 {
    /**
     * The tint reads LocalContentColor at the call site, so the image takes the colour of the
     * content around it.
     */
    val iconTint: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_overlay),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(LocalContentColor.current),
        )
    }
}
