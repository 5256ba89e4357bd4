/*
 * Builds a lazy list of thumbnails, one per Duration in the shared state, each with a small delete
 * button over its bottom edge. The list read from state when the content is built drives item
 * count, keys and images. A delete rebuilds the list from the state's current value, writes it
 * back, and hands the result to content, so both observers of state and the caller see the new
 * list.
 */
package app.progress

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import java.time.Duration

internal class LapListContent(
    private val state: MutableState<List<Duration>>,
    private val loader: a1.w_2<Duration, Bitmap>,
    private val width: Float,
    private val content: (List<Duration>) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        val durations = state.value
        val size = durations.size
        val indexedDurationMapper = IndexedDurationMapper(IdentityDurationFunction, durations)
        val discardingNullMapper = DiscardingNullMapper(NullItemCallback, durations)
        // Each Duration is its own key through the identity mapper, so the list must not hold two
        // equal durations, since lazy lists reject duplicate keys; stable keys also let
        // animateItem animate removals. Every item has content type null.
        p1.items(
            size,
            indexedDurationMapper,
            discardingNullMapper
        ) { index ->
            val duration = durations[index]
            Box(
                modifier = Modifier.animateItem()
            ) {
                // Thumbnails above ratio 1 are 92dp wide, others 56dp; at 16/9 the image is 92 by
                // about 52dp, with 16dp of padding below it.
                val size2 = if (width > 1.0f) 92 else 56
                Image(
                    painter = b4.s_2.a(loader[duration]),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .width(size2.dp)
                        .aspectRatio(width)
                        .clip(MaterialTheme.shapes.small)
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentScale = ContentScale.FillHeight
                )
                // The 24dp button aligns to the Box bottom, covering the 16dp padding and the
                // lowest 8dp of the image. On click the list is copied from state.value at that
                // moment rather than from the captured durations, and remove drops only the first
                // equal element, leaving the list unchanged if none matches.
                IconButton(
                    onClick = {
                        val list = state.value.toMutableList()
                        list.remove(duration)
                        val y = Ch.p_2.Y(list)
                        state.value = y
                        val s = Ch.p_2.S(state.value) as List<Duration>
                        content(s)
                    },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .background(MaterialTheme.colorScheme.background, CircleShape)
                        .size(24.dp),
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                    ),
                    content = ComposableLambdas.labelContent
                )
            }
        }
    }
}
