/*
 * Draws one clickable thumbnail cell of a lazy list for the Duration at the given index, sized
 * from the aspect ratio held in width. Tapping the cell writes the loader's value for that
 * duration, paired with the duration itself, into the shared state for other code to observe.
 */
package app.progress

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import java.time.Duration

internal class LapItemRow(
    private val durations: List<Duration>,
    // Aspect ratio of the thumbnails
    private val width: Float,
    private val state: MutableState<Pair<Bitmap?, Duration>>,
    private val loader: a1.w_2<Duration, Bitmap>
) {
    @Composable
    operator fun invoke(p1: LazyItemScope, p0: Int) {
        val duration = durations[p0]
        // Ratios above 1 (wider than tall) get a 124dp width, others 68dp; aspectRatio then
        // derives the height, e.g. 16/9 gives 124 by about 70dp and 3/4 gives 68 by about 91dp.
        Box(
            Modifier
                .width((if (width > 1.0f) 124 else 68).dp)
                .aspectRatio(width)
                .clip(MaterialTheme.shapes.small)
                .background(MaterialTheme.colorScheme.primaryContainer)
                .clickable {
                    // The first element of the pair is nullable, so observers of state must handle
                    // a missing value.
                    state.value = Pair(
                        loader[duration],
                        duration
                    )
                }
        ) {
            // matchParentSize fills the clipped Box, and where FillHeight makes the image wider
            // than the cell, the Box's clip trims the overflow.
            Image(
                painter = b4.s_2.a(loader[duration]),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillHeight
            )
        }
    }
}
