package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A square [AsyncImage] of [size]; an unspecified [tint] draws no tint. */
@Composable
fun AsyncImage(size: Dp, source: ImageSource?, tint: Color, modifier: Modifier = Modifier) =
    AsyncImage(width = size, imageSource = source, tint = tint.takeIf { it.isSpecified }, modifier = modifier)

/** The same square image as the backup's import status names it: [size] in dp, [color] the tint; [variant] is not read. */
@Composable
fun AsyncImage(size: Int, model: ImageSource?, color: Color, variant: Int) = AsyncImage(size.dp, model, color)
