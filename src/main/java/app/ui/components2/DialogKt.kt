/*
 * Shows an image request inside a sheet. ShowDialog nests M3TopBar inside ResolutionSection.
 * M3TopBar passes the actions and the dismiss callback to SheetScaffold, on the theme background
 * at 90% opacity. PagedContent fills the sheet's content slot. PagedContent keeps the zoom scale,
 * pan offsets, pan limits and measured sizes in remembered state. Both the pinch handler and the
 * double-tap handler write that state, and graphicsLayer reads it on recomposition to scale and
 * shift the drawn image.
 */
package app.ui.components2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import app.ui.resolution.ResolutionSection
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Shows the image of [effect], zoomable with pinch and double tap and pannable while zoomed.
 */
@Composable
public fun PagedContent(modifier: Modifier, effect: ImageRequest, title: String) {
    // Scale starts at 1, the fitted size, and graphicsLayer applies it to both axes.
    val scale = remember { mutableFloatStateOf(1f) }
    val isZoomed = remember { mutableStateOf(false) }
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    // For each axis this holds half of how far the scaled image overflows the container, and the
    // pan offset is clamped to plus or minus this value.
    val maxOffsetX = remember { mutableFloatStateOf(0f) }
    val maxOffsetY = remember { mutableFloatStateOf(0f) }
    val imageSize = remember { mutableStateOf(IntSize(0, 0)) }
    val containerSize = remember { mutableStateOf(IntSize(0, 0)) }

    AsyncImage(
        model = effect,
        contentDescription = title,
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { containerSize.value = it }
            .pointerInput(Unit) {
                // With key Unit the gesture coroutine is not restarted on recomposition, so it
                // reads the remembered holders to get current values. Scale never drops below 1
                // and has no upper bound. Example: a width of 400 in a 400 container at scale 2
                // gives a limit of (800 - 400) / 2 = 200, so offsetX stays within -200..200.
                detectTransformGestures { _, pan, zoom, _ ->
                    scale.floatValue = (scale.floatValue * zoom).coerceAtLeast(1f)
                    // Panning is limited to the part of the scaled image that lies outside the container.
                    maxOffsetX.floatValue =
                        ((imageSize.value.width * scale.floatValue - containerSize.value.width) / 2f).coerceAtLeast(0f)
                    maxOffsetY.floatValue =
                        ((imageSize.value.height * scale.floatValue - containerSize.value.height) / 2f).coerceAtLeast(0f)
                    offsetX.floatValue =
                        (offsetX.floatValue + pan.x).coerceIn(-maxOffsetX.floatValue, maxOffsetX.floatValue)
                    offsetY.floatValue =
                        (offsetY.floatValue + pan.y).coerceIn(-maxOffsetY.floatValue, maxOffsetY.floatValue)
                }
            }
            .onSizeChanged { imageSize.value = it }
            .pointerInput(Unit) {
                // A double tap flips isZoomed, sets scale to 2 or 1 and re-centres both offsets.
                // isZoomed changes only here, so a pinch leaves it as it was.
                detectTapGestures(onDoubleTap = {
                    isZoomed.value = !isZoomed.value
                    scale.floatValue = if (isZoomed.value) 2f else 1f
                    offsetX.floatValue = 0f
                    offsetY.floatValue = 0f
                })
            }
            .graphicsLayer(
                scaleX = scale.floatValue,
                scaleY = scale.floatValue,
                translationX = offsetX.floatValue,
                translationY = offsetY.floatValue
            ),
        contentScale = ContentScale.Fit
    )
}

/**
 * The content parameter becomes the top bar's actions, not the body. The body is always the
 * PagedContent image.
 */
@Composable
public fun ShowDialog(
    effect: ImageRequest,
    title: String,
    content: @Composable RowScope.() -> Unit = {},
    onDismiss: () -> Unit
) {
    ResolutionSection {
        M3TopBar(onDismiss, content) {
            PagedContent(Modifier, effect, title)
        }
    }
}

@Composable
public fun M3TopBar(
    onDismiss: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit
) {
    ResolutionSection(true) {
        SheetScaffold(
            containerColor = MaterialTheme.colorScheme.background.copy(alpha = 0.9f),
            actions = actions,
            onClose = onDismiss,
            content = { content() }
        )
    }
}
