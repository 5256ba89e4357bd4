/*
 * Shows an image from a URL or a resource and fades it in once it has loaded. After the painter's
 * size is read, the content height follows the image's aspect ratio but never drops below the
 * given height, and the scale mode follows from that height. A saved visibility flag ties the
 * parts together: the request listener, the resource branch and the error handler set it, and
 * AnimatedVisibility and the content lambda read it.
 */
package app.image

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlin.math.max
import kotlin.random.Random
import app.colors.isInspectionEnabled
import app.colors.applyIf

@Composable
fun AsyncImage(
    width: Dp,
    imageSource: ImageSource?,
    height: Dp = width,
    alignment: CornerBasedShape = MaterialTheme.shapes.small,
    padding: Dp = 0.dp,
    tint: Color?,
    borderWidth: Dp = 4.dp,
    request: BorderStroke? = null,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // A null source draws nothing, not even the sized box.
    if (imageSource == null) return

    // Padding on both sides, plus the tint padding when a tint background is drawn
    val totalPadding = padding * 2 + if (tint != null) borderWidth * 2 else 0.dp
    // These are pixel sizes of the area inside the padding. For example, width 100dp, padding 4dp
    // and a tint with borderWidth 4dp give a totalPadding of 16dp, so the area is 84dp.
    val imageSize = with(LocalDensity.current) { (width - totalPadding).toPx() }
    val circularSize = with(LocalDensity.current) { (height - totalPadding).toPx() }

    val inPreview = isInspectionEnabled()
    // In previews the content size is randomized so that placeholders differ
    val contentSize = remember {
        mutableStateOf(
            if (inPreview) {
                val base = imageSize.toInt()
                // Gives a height from imageSize up to imageSize plus 199 pixels, picked once
                // because it is remembered.
                Random.nextInt(base, base + 200).toFloat()
            } else {
                imageSize
            }
        )
    }

    // rememberSaveable keeps this flag across activity recreation.
    val isImageVisible = rememberSaveable(init = FalseStateFactory())
    val aspectRatio = rememberSaveable(init = ZeroFloatStateFactory())

    // The callbacks are keyed on the flag so they keep their identity across recompositions. They
    // are keys of the request's remember, which would otherwise rebuild the request.
    val onSuccess = remember(isImageVisible) { SetTrueAction(isImageVisible) }
    val onStart = remember(isImageVisible) { { isImageVisible.value = false } }
    val onError = remember(isImageVisible) { ImageErrorHandler(isImageVisible) }

    val painter: Painter = when (imageSource) {
        is ImageSource.Url -> {
            val context = LocalContext.current
            val imageLoader = ImageLoader.Builder(context).build()
            val url = imageSource.url
            // The listener sends start, success and error to the remembered callbacks.
            val imageRequest = remember(context, url, imageSource.size, onStart, onSuccess, onError) {
                ImageRequest.Builder(context)
                .data(url)
                .size(imageSource.size)
                .listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {
                        onStart()
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        onSuccess()
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        onError(result.throwable)
                    }
                })
                .build()
            }
            // Runs the request on the loader each time the url changes; the painter below gets the
            // same request.
            LaunchedEffect(url) {
                imageLoader.execute(imageRequest)
            }
            rememberAsyncImagePainter(imageRequest)
        }

        is ImageSource.Res -> {
            // Resource images need no loading, so the flag is cleared and then set at once, and
            // the image shows right away.
            onStart()
            onSuccess()
            painterResource(imageSource.res)
        }
    }

    // Any exception while reading the size or computing is swallowed, and the earlier values stay.
    // For example, an intrinsic size of 200x400 with imageSize 100 and circularSize 100 gives
    // aspectRatio 2 and contentSize 200.
    runCatching {
        val size = painter.intrinsicSize
        aspectRatio.value = size.height / size.width
        contentSize.value = max(aspectRatio.value * imageSize, circularSize)
    }

    // In the example, 200 exceeds 100 and height equals width, so FillHeight is used. Content no
    // taller than the area, or a height greater than the width, gives Fit.
    val contentScale =
        if (!(contentSize.value <= imageSize) && height <= width) ContentScale.FillHeight else ContentScale.Fit
    val contentHeight = with(LocalDensity.current) { contentSize.value.toDp() }

    val contentModifier = modifier
        .width(width)
        .height(contentHeight + totalPadding)
        .clip(alignment)
        .applyIf(request != null, PainterModifierLambda(request, alignment))
        .applyIf(onClick != null, ClickableModifierLambda(onClick))

    // In inspection mode the content is always shown.
    AnimatedVisibility(
        visible = isImageVisible.value || isInspectionEnabled(),
        modifier = contentModifier,
        enter = fadeIn(),
        exit = fadeOut(),
        content = AnimatedImageContentLambda(
            padding,
            tint,
            imageSource,
            painter,
            contentScale,
            alignment,
            borderWidth,
            isImageVisible
        )
    )
}
