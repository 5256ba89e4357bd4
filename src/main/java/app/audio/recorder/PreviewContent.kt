/*
 * Shows an audio player above an optional image whose width also serves as a seek bar. Callbacks
 * from AudioPlayer write the shared duration, progress and label states. The progress fraction
 * sets the width of a primary-colored fill drawn behind the image. The image stores its measured
 * width in seekProgress, and a tap turns its x position into a fraction of that width and seeks
 * the player to that point.
 */
package app.audio.recorder

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.colors.applyIfInPreview
import app.media2.VideoPlayer
import app.media2.formatTime
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.asImageBitmap
import java.time.Duration

/**
 * The states belong to the caller and are shared with it: this class writes duration, progress,
 * label and seekProgress, then reads them back to draw and to seek.
 */
class PreviewContent(
    private val player: VideoPlayer,
    private val uri: Uri,
    private val bitmap: Bitmap?,
    private val duration: MutableState<Duration>,
    private val progress: MutableFloatState,
    private val label: MutableState<String>,
    private val seekProgress: MutableFloatState
) {
    @Composable
    fun ColumnScope.Content() {
        Column(
            Modifier.fillMaxSize(),
            Arrangement.spacedBy(16.dp),
            Alignment.CenterHorizontally
        ) {
            // Position and total arrive in milliseconds. Progress is updated only when total is
            // positive, so a zero total never divides.
            AudioPlayer(
                uri = uri,
                size = 64f,
                showDuration = false,
                onProgress = { isPlaying, position, total ->
                    val elapsed = Duration.ofMillis(position)
                    duration.value = Duration.ofMillis(total)
                    if (total > 0) progress.floatValue = position.toFloat() / total
                    if (isPlaying) {
                        // The label is refreshed only while playing, so after a pause it keeps the
                        // last time it showed.
                        label.value = elapsed.formatTime(duration.value)
                    }
                },
                player = player
            )
            if (bitmap != null) {
                // The box takes the bitmap's width-to-height ratio, so the image and the progress
                // fill share one shape. For example, a 400 by 100 bitmap gives a ratio of 4.
                Box(
                    Modifier
                        .fillMaxSize()
                        .aspectRatio(bitmap.width.toFloat() / bitmap.height.toFloat()),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Playback progress fill behind the image
                    Box(
                        Modifier
                            .padding(1.dp)
                            .fillMaxHeight()
                            .fillMaxSize(progress.floatValue)
                            .background(
                                MaterialTheme.colorScheme.primary,
                                RectangleShape
                            )
                    )
                    // pointerInput is keyed on the duration and the uri, so the tap handler
                    // restarts when either one changes. Worked example: with a width of 400, a tap
                    // at x 100 gives a fraction of 0.25, and with a 60000 ms duration the player
                    // seeks to 15000 ms. A tap beyond the width is clamped to the full length.
                    Image(
                        painter = BitmapPainter(bitmap.asImageBitmap()),
                        contentDescription = null,
                        modifier = Modifier
                            .matchParentSize()
                            .pointerInput(duration.value, uri) {
                                // Seeks to the tapped horizontal fraction of the image width
                                detectTapGestures(onTap = {
                                    val x = it.x.coerceIn(0F, seekProgress.floatValue)
                                    val positionOfSeek = x.div(seekProgress.floatValue)
                                    val milliseconds = duration.value.toMillis()
                                    player.seekTo((positionOfSeek.times(milliseconds).toLong().coerceIn(0, milliseconds)))
                                })
                            }
                            .applyIfInPreview(InPreviewModifier)
                            .onGloballyPositioned { seekProgress.floatValue = it.size.width.toFloat() }
                    )
                }
            }
        }
    }
}
