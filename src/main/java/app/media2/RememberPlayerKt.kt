/*
 * Creates one VideoPlayer per composition and keeps it across recompositions. Under inspection
 * mode it uses a preview player; otherwise it wraps a provider-built ExoPlayer in PickerMode and
 * then runs the creation hook.
 */
package app.media2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.media3.exoplayer.ExoPlayer

@Composable
fun rememberPlayer(
    onPlayerCreated: (VideoPlayer) -> Unit = NoOpPlayerAction,
    playerProvider: () -> ExoPlayer = DefaultPlayerProvider(
        LocalContext.current
    )
): VideoPlayer {
    val isInEditModeInCompose = LocalInspectionMode.current
    // remember has no keys, so later changes to the provider or hook are ignored.
    return remember {
        if (isInEditModeInCompose) {
            PreviewVideoPlayer()
        } else {
            PickerMode(playerProvider())
                .also(onPlayerCreated)
        }
    }
}
