/*
 * Builds the content lambda that AnimatedVisibility runs to draw the image. It pads the image and
 * fills the space. When a tint is given, it adds a tinted background with inner padding. In
 * inspection mode, while the image is not yet visible, it adds a faint white background. Resource
 * images are tinted through a color filter.
 */
package app.image

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import app.colors.isInspectionEnabled
import app.colors.applyIf

/**
 * Here width is the outer padding and padding is the padding inside the tint; AsyncImage passes
 * its own padding and borderWidth into them, in that order. isImageVisible is only read here.
 */
internal fun AnimatedImageContentLambda(
    width: Dp,
    tint: Color?,
    imageState: ImageSource,
    painter: Painter,
    contentScale: ContentScale,
    alignment: CornerBasedShape,
    padding: Dp,
    isImageVisible: MutableState<Boolean>,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val modifier = Modifier.padding(width).fillMaxSize()
    val tintModifier = modifier.applyIf(tint != null, TintedPaddingModifierLambda(tint, alignment, padding))
    val finalModifier = tintModifier.applyIf(
        isInspectionEnabled() && !isImageVisible.value,
        AlphaBorderModifierLambda(alignment)
    )
    // Only resource images carry a tint for the color filter
    val resourceTint = when (imageState) {
        is ImageSource.Url -> null
        is ImageSource.Res -> imageState.tint
    }
    val maybeColorFilter = resourceTint?.let { ColorFilter.tint(it) }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = finalModifier,
        contentScale = contentScale,
        colorFilter = maybeColorFilter
    )
}
