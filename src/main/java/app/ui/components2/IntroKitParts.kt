package app.ui.components2

import androidx.compose.foundation.Image
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter

// The kit under the names and parameters that the flow's introduction (app/drafts) calls.

/** The image at [url], cropped to [modifier]'s bounds. */
@Composable
fun PlaceHolder(url: String, modifier: Modifier = Modifier) =
    Image(rememberAsyncImagePainter(url), null, modifier, contentScale = ContentScale.Crop)

/** A card on the surface colour around [content]. */
@Composable
fun SurfaceIconButton(content: @Composable () -> Unit) =
    Surface(shape = MaterialTheme.shapes.large, color = MaterialTheme.colorScheme.surface, content = content)

/** The secondary button; a null [text] leaves only the icon. A tap hands the text to [action]. */
@Composable
fun SecondaryButton(modifier: Modifier = Modifier, text: String?, icon: Painter?, action: (String) -> Unit) =
    DefaultSecondaryIconButton(text.orEmpty(), modifier, icon = icon, onClick = { action(text.orEmpty()) })
