/*
 * Builds a screen for choosing timestamps from a local video file: a player preview, a row of
 * thumbnails for the chosen timestamps, a custom scrubber, and play, frame-step and add controls.
 * One MutableState<Duration> holds the playback position; the player writes it only while playing,
 * and the scrubber and step buttons go through seekTo, which clamps the value, pauses and seeks.
 * The timestamp list is local state seeded from initialFrames, and each add or remove replaces it
 * and passes the new list to onNewFrames. ProgressSlider maps a value in a range to a thumb pixel
 * offset and maps horizontal drags back into that range.
 */
package app.progress

import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components2.ModalSheetType as ScaffoldMode
import logging.Logger2
import app.colors.isInspectionEnabled
import app.media2.FrameCache
import app.media2.VideoMetadata
import app.media2.VideoPlayer
import app.progress.rememberFrameThumbnails as loadFrames
import app.media2.rememberPlayer as rememberVideoPlayer
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.C
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Path
import java.time.Duration
import kotlin.math.roundToInt

/**
 * Hosts the player and selection UI; the caller owns the persisted list and learns of changes only
 * through onNewFrames, while the list shown here is kept in local state.
 */
@Composable
fun FrameSelector(
    videoPath: Path,
    initialFrames: List<Duration>,
    onNewFrames: (List<Duration>) -> Unit,
    onClose: () -> Unit,
    frameCache: FrameCache = FrameCache(0)
) {
    // Keyed on videoPath, so a new path yields a new Uri for the frame-rate lookup below, which is
    // keyed on this value.
    val uri = remember(videoPath) {
        Uri.fromFile(videoPath.toFile())
    }
    val context = LocalContext.current
    // When inspection is enabled, fixed values replace the duration read from the file and the
    // zero start position.
    val inspection = isInspectionEnabled()

    // Read once per videoPath and not held in state, so later reads use this captured value.
    val durationState = remember(videoPath) {
        if (inspection) {
            Duration.ofMillis(120000L)
        } else {
            VideoMetadata.getVideoDuration(videoPath)
        }
    }

    // Position starts at 24000 ms under inspection, which against the 120000 ms duration puts the
    // scrubber at 0.2.
    val position = remember {
        mutableStateOf(
            if (inspection) {
                Duration.ofMillis(24000L)
            } else {
                Duration.ZERO
            }
        )
    }
    var isPlaying by remember { mutableStateOf(false) }

    // Seeded from initialFrames only on first composition; later changes to initialFrames are not
    // picked up here.
    var frames by remember { mutableStateOf(initialFrames) }

    // Remembers the list size from the previous run of the effect below, so growth can be told
    // apart from removal.
    val frameCountState = remember {
        mutableIntStateOf(frames.size)
    }

    val listState = rememberLazyListState()

    val aspectRatio = remember(videoPath) {
        // Falls back to 0.625 when the metadata lookup returns null.
        VideoMetadata.getAspectRatio(videoPath) ?: 0.625f
    }

    // Scroll to the newest frame whenever one has been added
    LaunchedEffect(frames) {
        // New timestamps are prepended, so growth means the newest item sits at index 0; going
        // from 3 to 4 items scrolls, while going from 4 to 3 does not.
        if (frameCountState.intValue < frames.size) {
            listState.animateScrollToItem(0)
        }
        // Updated after the comparison so the next run compares against this size.
        frameCountState.intValue = frames.size
    }

    // Recomputed whenever position changes, giving the scrubber a 0..1 fraction.
    val progressFraction by remember {
        derivedStateOf {
            try {
                // Negative positions are raised to 0 before the ratio is taken.
                val pos = position.value.toMillis().coerceIn(0, Long.MAX_VALUE)
                val dur = durationState!!.toMillis()
                val fixedPos = if (pos > dur) dur else pos
                // A zero duration gives 0 instead of dividing by zero; for example, 30000 ms of
                // 120000 ms gives 0.25.
                if (dur == 0L) 0f else fixedPos.toFloat() / dur.toFloat()
            } catch (e: Throwable) {
                0f
            }
        }
    }

    val exoPlayer = rememberVideoPlayer({}) {
        // Player starts paused; the builder fields are set before build()
        val builder = ExoPlayer.Builder(context)
        // With lazy preparation off, media sources are prepared as soon as they are added rather
        // than deferred.
        builder.setUseLazyPreparation(false)
        // Lets the player hold a local wake lock while it plays.
        builder.setWakeMode(C.WAKE_MODE_LOCAL)
        val player = builder.build()
        player.playWhenReady = false
        player
    }

    // Starts as null and is keyed on uri, so the frame rate is re-read on the IO dispatcher only
    // when the file changes.
    val frameRateState = produceState<Float?>(initialValue = null, uri) {
        withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                // The value stays null when the key is absent; a string that does not parse as a
                // float throws, and the catch below logs it.
                val rateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)
                value = rateStr?.toFloat()
            } catch (e: Throwable) {
                Logger2.errorTag(Logger2.tag(), e)
            } finally {
                // Released in finally so the retriever is freed whether the read succeeds or
                // fails.
                retriever.release()
            }
        }
    }

    // Uses 24 fps until the lookup finishes or when it yields nothing.
    val frameRate = frameRateState.value ?: 24f
    // Length of one frame in milliseconds, used by the step buttons; at 24 fps this is about 41.67
    // ms.
    val baseFrameInterval = (1f / frameRate) * 1000f

    // Returns bitmaps keyed by timestamp; a timestamp with no entry yet shows only the placeholder
    // background.
    val loadedFrames = loadFrames(videoPath, frames, frameCache)

    val closeLabel = stringResource(R.string.cd_back_to_selector)

    ScreenScaffold(
        showCloseButton = true,
        mode = ScaffoldMode.MODAL,
        title = closeLabel,
        onBack = { onClose() }
    ) {
        Column(
            modifier = Modifier.animateContentSize()
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .padding(vertical = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .clip(MaterialTheme.shapes.small)
                        .aspectRatio(aspectRatio)
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentAlignment = Alignment.Center
                ) {
                    val fileUri = Uri.fromFile(videoPath.toFile())
                    // The preview has no built-in controls and does not loop; the buttons below
                    // drive playback.
                    videoPlayer(
                        modifier = Modifier.matchParentSize(),
                        player = exoPlayer,
                        uri = fileUri,
                        onPositionChanged = { millis ->
                            if (isPlaying) {
                                // Position follows the player only while it plays; when paused,
                                // position keeps the value last set by seekTo.
                                position.value = Duration.ofMillis(millis)
                            }
                        },
                        onIsPlayingChanged = { playing -> isPlaying = playing },
                        onError = {},
                        showControls = false,
                        loop = false
                    )
                }
            }

            ScrollableLazyRow(
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Items have no explicit key, so they are identified by their index in the list.
                items(frames) { frame ->
                    Box(
                        modifier = Modifier
                            .height(96.dp)
                            .aspectRatio(aspectRatio)
                            .clip(MaterialTheme.shapes.small)
                            .background(MaterialTheme.colorScheme.surfaceVariant)
                    ) {
                        loadedFrames[frame]?.let { bitmap ->
                            Image(
                                bitmap = bitmap,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }
                        // List minus an element removes only its first equal occurrence, so with a
                        // duplicate timestamp one copy stays.
                        IconButton(
                            onClick = {
                                val updated = frames - frame
                                frames = updated
                                onNewFrames(updated)
                            },
                            modifier = Modifier.align(Alignment.TopEnd)
                        ) {
                            Icon(Icons.Filled.Close, contentDescription = null)
                        }
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Non-null assertion on the captured duration; the scrubber, the labels and every
                // seek use this value.
                val duration = durationState!!
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Formats the current position for the label that follows the thumb.
                    val posText = VideoMetadata.formatTime(position.value, duration)

                    ProgressSlider(
                        value = progressFraction,
                        onValueChange = { fraction: Float ->
                            val newPos = (fraction * duration.toMillis()).toLong()
                            seekTo(duration, exoPlayer, position, newPos)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        label = posText,
                        range = 0f..1f
                    )

                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp)
                    ) {
                        val startText = VideoMetadata.formatTime(Duration.ZERO, duration)
                        val durText = VideoMetadata.formatTime(duration, duration)

                        Text(
                            text = startText,
                            style = MaterialTheme.typography.labelSmall
                        )

                        Spacer(
                            modifier = Modifier.weight(1f)
                        )

                        Text(
                            text = durText,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon shows the action a tap will take, so it shows Pause while
                        // playing.
                        val playIcon = when (isPlaying) {
                            true -> Icons.Filled.Pause
                            false -> Icons.Filled.PlayArrow
                        }
                        IconButton(
                            onClick = {
                                if (isPlaying) exoPlayer.pause() else exoPlayer.play()
                            },
                            modifier = Modifier.weight(1f)
                        ) {
                            Icon(playIcon, contentDescription = null)
                        }

                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Step one frame back
                            IconButton(
                                onClick = {
                                    val target = (position.value.toMillis() - baseFrameInterval).toLong()
                                    seekTo(duration, exoPlayer, position, target)
                                },
                                modifier = Modifier.weight(1f)
                            ) {
                                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
                            }
                            // Step one frame forward
                            IconButton(
                                onClick = {
                                    val target = (position.value.toMillis() + baseFrameInterval).toLong()
                                    seekTo(duration, exoPlayer, position, target)
                                },
                                modifier = Modifier.weight(1f)
                            ) {
                                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
                            }
                        }
                    }

                    PrimaryButton(
                        stringResource(2131887701),
                        null,
                        !isPlaying,
                        false,
                        {
                            // Prepends the current position so the newest timestamp comes first,
                            // which the scroll effect above depends on.
                            val updated = listOf(position.value) + frames
                            frames = updated
                            onNewFrames(updated)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Keeps the thumb in pixel space: between drags it is derived from value, and during a drag the
 * finger moves it and each move is reported as a value in range.
 */
@Composable
fun ProgressSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier,
    label: String?,
    range: ClosedFloatingPointRange<Float>
) {
    val thumbSize = 12.dp
    // Measured track width in pixels; it stays 0 until the first layout, and no values are
    // reported while it is 0.
    var sliderWidth by remember { mutableFloatStateOf(0f) }
    var thumbOffset by remember { mutableFloatStateOf(0f) }
    // While true, incoming value changes do not move the thumb, so it stays under the finger.
    var isDragging by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        if (label != null) {
            var labelWidth by remember { mutableIntStateOf(0) }
            // Label is centered above the thumb
            val labelOffset by remember { derivedStateOf { thumbOffset - labelWidth / 2f } }
            Text(
                text = label,
                modifier = Modifier
                    .offset {
                        // Keeps the label inside the track; with a 300 px track, a 60 px label and
                        // the thumb at 10, the offset -20 becomes 0, and with the thumb at 290 it
                        // becomes 240.
                        val maxOffset = (sliderWidth - labelWidth).coerceAtLeast(0f)
                        IntOffset(labelOffset.coerceIn(0f, maxOffset).roundToInt(), 0)
                    }
                    .onSizeChanged { labelWidth = it.width },
                style = MaterialTheme.typography.labelSmall
            )
        }

        BoxWithConstraints(
            contentAlignment = Alignment.Center
        ) {
            val span = range.endInclusive - range.start
            // A range with no width gives fraction 0, and values outside the range are clamped to
            // its ends.
            val fraction = if (span > 0f) ((value - range.start) / span).coerceIn(0f, 1f) else 0f
            if (!isDragging) {
                // Writes state during composition so the thumb follows value whenever no drag is
                // under way.
                thumbOffset = fraction * sliderWidth
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(thumbSize)
                    .onSizeChanged { sliderWidth = it.width.toFloat() }
                    .pointerInput(range, onValueChange) {
                        // Starting a drag jumps the thumb to the touch point, but no value is
                        // reported until the first move.
                        detectHorizontalDragGestures(
                            onDragStart = { start ->
                                isDragging = true
                                thumbOffset = start.x.coerceIn(0f, sliderWidth)
                            },
                            onDragEnd = { isDragging = false },
                            onDragCancel = { isDragging = false }
                        ) { change, dragAmount ->
                            change.consume()
                            // Adds the move to the current offset and keeps the thumb within the
                            // track width.
                            thumbOffset = (thumbOffset + dragAmount).coerceIn(0f, sliderWidth)
                            if (sliderWidth > 0f) {
                                // Maps pixels back to the range; a 300 px track with the thumb at
                                // 150 and range 0..1 reports 0.5.
                                onValueChange(range.start + thumbOffset / sliderWidth * span)
                            }
                        }
                    },
                contentAlignment = Alignment.CenterStart
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape)
                )
                Box(
                    modifier = Modifier
                        .offset { IntOffset((thumbOffset - thumbSize.toPx() / 2f).roundToInt(), 0) }
                        .size(thumbSize)
                        .background(MaterialTheme.colorScheme.primary, CircleShape)
                )
            }
        }
    }
}

/**
 * Used by the scrubber and both step buttons so every seek is clamped and pauses playback the same
 * way.
 */
fun seekTo(
    duration: Duration,
    exoPlayer: VideoPlayer,
    position: MutableState<Duration>,
    millis: Long
) {
    val totalMs = duration.toMillis()
    // Clamps to the track; with a 120000 ms duration, -41 becomes 0 and 120041 becomes 120000.
    val clampedMillis = millis.coerceIn(0, totalMs)
    // Sets position before the player acts, so the UI shows the target at once.
    position.value = Duration.ofMillis(clampedMillis)
    // Pausing first stops further player reports, which apply only while playing, from overwriting
    // the position set above.
    exoPlayer.pause()
    exoPlayer.seekTo(clampedMillis)
}
