/*
 * Small composables for the frame editor, most of them thin wrappers over Compose, Coil, the media
 * helpers or the components2 widgets. Two of them read frames: rememberVideoThumbnailPainter pulls
 * the first frame inside produceState, and rememberFrameThumbnails maps loadFrames' results by
 * position back to the requested times. Frame looks those thumbnails up by time to draw one and to
 * hand the tapped bitmap back. The rest are buttons, rows, scaffolds and a player that pass their
 * arguments through to the underlying components.
 */
package app.progress

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.media2.FrameCache
import app.media2.VideoPlayer
import app.media2.extractScaledFrame
import app.media2.loadFrames
import app.ui.components2.DismissableDialog
import app.ui.components2.ModalSheetType
import app.ui.components2.SheetScaffold
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.io.File
import java.nio.file.Path
import java.time.Duration
import player.compose.videoPlayer as mediaVideoPlayer

// The frame editor's (VideoTrimScreen, FrameSelector) small pieces that no other file holds,
// written from their callers on the app's own components.

/** The video's first frame, or a transparent painter until it is read. */
@Composable
fun rememberVideoThumbnailPainter(file: File): Painter {
    // produceState restarts when file changes and starts again from null, so a new file shows
    // transparent until its own frame is read.
    val frame by produceState<Bitmap?>(null, file) {
        // The frame at time zero, read through a cache of a single entry.
        value = extractScaledFrame(file.toPath(), Duration.ZERO, FrameCache(1), null)
    }
    // A null frame, whether not read yet or not read at all, gives the transparent painter; a
    // BitmapPainter is built again on each recomposition.
    return frame?.let { BitmapPainter(it.asImageBitmap()) } ?: ColorPainter(Color.Transparent)
}

/** The chosen frames' thumbnails by their time, as they are read. */
@Composable
fun rememberFrameThumbnails(videoPath: Path, frames: List<Duration>, frameCache: FrameCache): Map<Duration, ImageBitmap> {
    // loadFrames answers by position in frames, not by time.
    val byIndex = loadFrames(videoPath, frames, frameCache)
    // For example, frames [0s, 2s, 4s] with only index 1 loaded gives {2s to its bitmap}, and
    // times not yet read are left out rather than mapped to null. If a time repeats, toMap keeps
    // the later one.
    return frames.withIndex().mapNotNull { (i, time) -> byIndex[i]?.let { time to it.asImageBitmap() } }.toMap()
}

/** One chosen frame; a tap hands its bitmap to [onClick]. */
@Composable
fun Frame(frameTime: Duration, videoAspectRatio: Float, thumbnails: Map<Duration, ImageBitmap>, onClick: (Bitmap) -> Unit) {
    // The thumbnail is looked up by its exact Duration, so the key must equal one of the requested
    // times.
    val bitmap = thumbnails[frameTime]
    // The box keeps its size without a thumbnail: 96 dp high and, at a ratio of 16/9, about 170.7
    // dp wide. It shows surfaceVariant and ignores taps until the bitmap arrives.
    Box(
        Modifier.height(96.dp).aspectRatio(videoAspectRatio).clip(MaterialTheme.shapes.small)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(enabled = bitmap != null) { bitmap?.let { onClick(it.asAndroidBitmap()) } }
    ) {
        // Crop fills the box, trimming the edges when the frame's ratio differs from
        // videoAspectRatio.
        if (bitmap != null) Image(bitmap, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}

/**
 * Passes modifier, state, padding, arrangement and content to LazyRow, and leaves LazyRow's other
 * settings at their defaults.
 */
@Composable
fun ScrollableLazyRow(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: LazyListScope.() -> Unit
) = LazyRow(modifier, state, contentPadding, horizontalArrangement = horizontalArrangement, content = content)

@Composable
fun PrimaryTextButton(text: String, enabled: Boolean, onClick: () -> Unit) =
    TextButton(onClick, enabled = enabled) { Text(text) }

/**
 * Same as PrimaryTextButton apart from the text color, which is onSurfaceVariant instead of the
 * button's default.
 */
@Composable
fun SecondaryTextButton(text: String, enabled: Boolean, onClick: () -> Unit) =
    TextButton(onClick, enabled = enabled) { Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant) }

@Composable
fun SmallTextButton(text: String, onClick: () -> Unit) = TextButton(onClick) { Text(text) }

@Composable
fun PreviewActionButton(text: String, modifier: Modifier, onClick: () -> Unit) = TextButton(onClick, modifier) { Text(text) }

/**
 * Loading disables the button, so enabled true with loading true hands components2.PrimaryButton
 * enabled false.
 */
@Composable
fun PrimaryButton(text: String, icon: Painter?, enabled: Boolean, loading: Boolean, onClick: () -> Unit) =
    app.ui.components2.PrimaryButton(text = text, enabled = enabled && !loading, icon = icon, onClick = onClick)

/**
 * Applies modifier to this chain only when condition holds; Modifier.thenIf(false) { padding(8.dp)
 * } returns the chain unchanged.
 */
fun Modifier.thenIf(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) modifier() else this

/** A full-screen dialog with a close button over [content]. */
@Composable
fun PreviewLayout(onDismiss: () -> Unit, content: @Composable (PaddingValues) -> Unit) =
    DismissableDialog(onDismiss) { SheetScaffold(onClose = onDismiss, content = content) }

/**
 * The content sits in a Box padded by the values SheetScaffold hands it, and the close action runs
 * onBack.
 */
@Composable
fun ScreenScaffold(showCloseButton: Boolean, mode: ModalSheetType, title: String?, onBack: () -> Unit, content: @Composable () -> Unit) =
    SheetScaffold(sheetType = mode, title = title, onClose = onBack) { padding -> Box(Modifier.padding(padding)) { content() } }

/** A frame shown whole, with [actions] in its top bar. */
@Composable
fun ImagePreviewDialog(request: ImageRequest, title: String?, actions: @Composable RowScope.() -> Unit, onDismiss: () -> Unit) =
    DismissableDialog(onDismiss) {
        // Closing the scaffold and dismissing the dialog both call onDismiss, and the image fills
        // the padded area.
        SheetScaffold(title = title, actions = actions, onClose = onDismiss) { padding ->
            AsyncImage(request, null, Modifier.padding(padding).fillMaxSize())
        }
    }

/** The media3 player view as the frame picker drives it: no controls, position and play state reported. */
@Composable
fun videoPlayer(
    modifier: Modifier, player: VideoPlayer, uri: Uri, onPositionChanged: (Long) -> Unit,
    onIsPlayingChanged: (Boolean) -> Unit, onError: (Throwable) -> Unit, showControls: Boolean, loop: Boolean
) = mediaVideoPlayer(
    modifier, player = player, uri = uri, onPlayingChanged = onIsPlayingChanged,
    onPositionChanged = onPositionChanged, useController = showControls
)
