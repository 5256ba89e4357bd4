/*
 * Displays a place image loaded with Coil: PlaceCardContent turns placeName into a crossfading
 * ImageRequest and a full-width 16:9 box clipped to the theme's extra-small shape, and
 * PlaceSearchField renders it with AsyncImage, covering it while loading.
 */
package app.ui.components2

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.draw.clip

@androidx.compose.runtime.Composable
internal fun PlaceCardContent(
    placeName: String?,
    modifier: androidx.compose.ui.Modifier,
    onError: (Throwable) -> Unit = app.ui.components2.ThrowableIgnorer,
    listener: androidx.compose.ui.layout.ContentScale = androidx.compose.ui.layout.ContentScale.Crop,
    shape: androidx.compose.ui.Alignment = androidx.compose.ui.Alignment.Center,
) {
    val ctx = androidx.compose.ui.platform.LocalContext.current
    val request = coil.request.ImageRequest.Builder(ctx)
        .data(placeName)
        .crossfade(true)
        .build()
    app.ui.components2.PlaceSearchField(
        request,
        modifier.fillMaxWidth().aspectRatio(16f / 9f)
            .clip(androidx.compose.material3.MaterialTheme.shapes.extraSmall),
        onError
    )
}

@androidx.compose.runtime.Composable
internal fun PlaceSearchField(
    request: coil.request.ImageRequest,
    modifier: androidx.compose.ui.Modifier,
    onError: (Throwable) -> Unit
) {
    // Starts true, so the padding and the covering surface show from the first frame; both
    // remembered state holders are handed to ImageLoadStateMapper along with onError.
    val isLoading = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(true) }
    val error = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<Throwable?>(null) }
    androidx.compose.foundation.layout.Box(modifier) {
        val inner = androidx.compose.ui.Modifier.matchParentSize()
            .then(if (isLoading.value) app.ui.components2.ThemedPaddingModifier.themedPaddingModifier(androidx.compose.ui.Modifier) else androidx.compose.ui.Modifier)
        // Rebuilt only when onError changes, so AsyncImage keeps the same state callback across
        // recompositions.
        val onState = androidx.compose.runtime.remember(onError) {
            app.ui.components2.ImageLoadStateMapper(onError, isLoading, error)
        }
        coil.compose.AsyncImage(
            model = request,
            contentDescription = null,
            modifier = inner,
            onState = onState,
            contentScale = androidx.compose.ui.layout.ContentScale.Crop,
        )
        // Drawn after the image so it sits on top, matching the box's size.
        if (isLoading.value) app.ui.components2.PaddedSurface(androidx.compose.ui.Modifier.matchParentSize())
    }
}
