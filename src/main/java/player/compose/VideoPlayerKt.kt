/*
 * Composable that shows a media3 PlayerView for a VideoPlayer and reports playback back to
 * callers. A frame-clock loop copies the player's duration and position into two state holders.
 * Keyed effects then pass those values to the position callbacks. The AndroidView update step
 * keeps the loaded uri and controller visibility in line with the parameters. A disposable effect
 * registers a PlaybackCallback for the playing flag and hands cleanup to PlayerDisposable.
 */
package player.compose

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import app.colors.isInspectionEnabled
import app.media2.VideoPlayer
import app.media2.rememberPlayer
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.isActive
import kotlin.math.min

@Composable
public fun videoPlayer(
    modifier: Modifier,
    contentDescription: String? = null,
    player: VideoPlayer = rememberPlayer(),
    uri: Uri,
    onMinPositionChanged: ((Long) -> Unit)? = null,
    onPlayingChanged: ((Boolean) -> Unit)? = null,
    onPositionChanged: ((Long) -> Unit)? = null,
    useController: Boolean = true,
    playWhenReady: Boolean = false,
) {
    Box(
        modifier = modifier.semantics(mergeDescendants = false) {
            if (contentDescription != null) this.contentDescription = contentDescription
        },
        contentAlignment = Alignment.TopStart
    ) {
        // With neverEqualPolicy, every per-frame write invalidates readers, even when the value is
        // unchanged. The keyed effects below still rerun only when the Long key actually differs.
        val durationLong = remember { mutableStateOf(0L, policy = neverEqualPolicy()) }
        val positionLong = remember { mutableStateOf(0L, policy = neverEqualPolicy()) }
        // Samples the player once per frame while the effect is active.
        LaunchedEffect(Unit) {
            while (isActive) {
                withFrameNanos {
                    durationLong.value = player.duration
                    positionLong.value = player.currentPosition
                }
            }
        }
        // Reports the position capped at the duration. For example, duration 10000 and position
        // 10250 give 10000.
        LaunchedEffect(onMinPositionChanged, durationLong.value, positionLong.value) {
            onMinPositionChanged?.invoke(min(durationLong.value, positionLong.value))
        }
        LaunchedEffect(onPositionChanged, positionLong.value) {
            onPositionChanged?.invoke(positionLong.value)
        }
        // Applies playWhenReady on first composition and again only when the parameter changes.
        LaunchedEffect(playWhenReady) {
            player.setPlayWhenReady(playWhenReady)
        }
        val inspecting = isInspectionEnabled()
        // The inspecting flag fixes which view the factory builds. With the plain View, the update
        // step finds no PlayerView and does nothing.
        AndroidView(factory = { context ->
            if (!inspecting) {
                PlayerView(context).apply {
                    setShowPreviousButton(false)
                    setShowNextButton(false)
                    resizeMode = 0
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    this.player = player.player
                }
            } else {
                View(context)
            }
        }, modifier = Modifier
            .matchParentSize(),
            update = { view ->
                if (view is PlayerView) {
                    // Only reload when the current item's uri differs from the requested one.
                    val uriCurrent = player.player.currentMediaItem?.localConfiguration?.uri
                    if (uriCurrent != uri) {
                        player.setSource(uri)
                    }
                    if (view.useController != useController) {
                        view.useController = useController
                    }
                }
            })
        // Keyed on Unit, so the listener is added once and removed by PlayerDisposable when this
        // leaves composition.
        DisposableEffect(Unit) {
            val listener = PlaybackCallback(callback = onPlayingChanged)
            player.addListener(listener)
            PlayerDisposable(player, listener)
        }
    }
}
