package ui.layout

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter

/** rememberConfig under the name its callers give it. */
object ConfigProvider {
    @Composable
    fun rememberConfig(owner: Any?) = ui.layout.rememberConfig(owner)
}

/** An image drawn by the painter that [ConfigProvider.rememberConfig] remembers, described by [text]. */
@Composable
fun ImageComposable(config: AsyncImagePainter, text: String, modifier: Modifier) =
    Image(painter = config, contentDescription = text, modifier = modifier)
