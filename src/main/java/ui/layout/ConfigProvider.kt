package ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.imageLoader

/**
 * Remembers a [AsyncImagePainter] for [owner], using the locally provided loader or,
 * when there is none, the default one for the current context.
 */
@Composable
fun rememberConfig(owner: Any?): AsyncImagePainter {
    // The context is read, and its image loader taken, only when no local loader is provided.
    return rememberAsyncImagePainter(
        owner,
        LocalImageLoader.current
            ?: LocalContext.current.imageLoader,
        AsyncImagePainter.DefaultTransform,
        null,
        ContentScale.Fit
    )
}
