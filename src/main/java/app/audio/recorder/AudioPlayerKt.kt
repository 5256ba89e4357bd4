/*
 * Renders a compact play/pause control for an audio uri on a VideoPlayer and keeps Compose state
 * mirrored from that player. One polling loop copies duration and position every second. Another
 * copies the playing flag every half second, and a listener registered for the composable's
 * lifetime is also handed that flag's state. Any change to the three values re-runs an effect that
 * reports them through onProgress. On entry the player is paused and loaded with uri. The time
 * label and the choice between the pause and play buttons are read straight from the mirrored
 * state.
 */
package app.audio.recorder

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.media2.VideoPlayer
import app.media2.formatTime
import app.media2.rememberPlayer
import java.time.Duration
import kotlinx.coroutines.delay

/**
 * Shows one play/pause button for uri, with an optional "current/total" time label. onProgress
 * receives (playing, position ms, duration ms).
 */
@Composable
fun AudioPlayer(
    modifier: Modifier = Modifier,
    size: Float = 80f,
    player: VideoPlayer = rememberPlayer(playerProvider = PlayerFactory(LocalContext.current)),
    showDuration: Boolean = true,
    uri: Uri,
    onProgress: ((Boolean, Long, Long) -> Unit)? = null
) {
    // These are seeded from the player once per composition instance; after that, the effects
    // below supply their values.
    val _durationState: MutableLongState = remember { mutableLongStateOf(player.duration) }
    val _positionState: MutableLongState = remember { mutableLongStateOf(player.currentPosition) }
    val _isPlaying: MutableState<Boolean> = remember { mutableStateOf(value = player.isPlaying) }

    // Keeps the displayed times in sync with the player while composed.
    LaunchedEffect(key1 = Unit) {
        while (true) {
            _durationState.longValue = player.duration
            _positionState.longValue = player.currentPosition
            delay(1000)
        }
    }

    // Keyed on all three values, so onProgress fires once per change rather than on every
    // recomposition; with the one-second poll, steady playback reports roughly once a second, e.g.
    // position near 4000 and then near 5000.
    LaunchedEffect(onProgress, _durationState.longValue, _positionState.longValue, _isPlaying.value) {
        onProgress?.invoke(_isPlaying.value, _positionState.longValue, _durationState.longValue)
    }

    LaunchedEffect(
        key1 = null,
        key2 = _isPlaying.value
    ) {
        while (true) {
            delay(500)
            // Shows "not playing" whenever the player is not playing. The guarded writes avoid
            // needless state changes that would restart this effect.
            if (!player.isPlaying) {
                if (_isPlaying.value) _isPlaying.value = false
            } else {
                if (!_isPlaying.value) _isPlaying.value = true
            }
        }
    }

    // A constant key runs this only on first composition, so the player starts out paused whatever
    // state it arrives in.
    LaunchedEffect(false) {
        player.pause()
    }

    // Runs again whenever uri changes, pointing the same player at the new source without
    // resetting the remembered state.
    LaunchedEffect(uri) {
        player.setSource(uri)
    }

    // The listener is given the _isPlaying state itself, and removing it on dispose stops the
    // player from holding that state after this composable leaves the screen.
    DisposableEffect(Unit) {
        val listener = PlaybackStateListener(_isPlaying)
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showDuration) {
            // Both numbers come from the once-a-second poll, so the label can trail the player by
            // up to a second; the position is formatted with the total passed in, and the total is
            // formatted on its own.
            Text(
                text = Duration.ofMillis(_positionState.longValue).formatTime(Duration.ofMillis(_durationState.longValue)) + "/" +
                    Duration.ofMillis(_durationState.longValue).formatTime(),
                style = MaterialTheme.typography.labelMedium,
            )
        }
        // The button shown follows _isPlaying, so after a tap the icon may switch only once the
        // listener or the half-second poll updates it.
        if (_isPlaying.value) {
            IconButton(
                onClick = {
                    player.pause()
                },
                modifier = Modifier.size(size.dp)
                    .clip(CircleShape),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary
                ),
                content = {
                    Icon(
                        imageVector = Icons.Filled.Pause,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(fraction = 0.6f)
                    )
                }
            )
        } else {
            // Play prepares an unprepared player, or rewinds an ended one to 0 ms, and then plays;
            // a player paused mid-track simply resumes from its position.
            IconButton(
                onClick = {
                    if (!player.isPrepared) player.prepare()
                    else if (player.isEnded) player.seekTo(0L)
                    player.play()
                },
                modifier = Modifier.clip(CircleShape)
                    .size(size.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary
                ),
                content = {
                    Icon(
                        imageVector = Icons.Filled.PlayArrow,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(fraction = 0.6f)
                    )
                },
            )
        }
    }
}
