package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.unit.Dp

/** A square [AsyncImage] of [size]; an unspecified [tint] draws no tint. */
@Composable
fun AsyncImage(size: Dp, source: ImageSource?, tint: Color, modifier: Modifier = Modifier) =
    AsyncImage(width = size, imageSource = source, tint = tint.takeIf { it.isSpecified }, modifier = modifier)
