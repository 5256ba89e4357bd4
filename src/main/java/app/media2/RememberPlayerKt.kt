package app.media2

import C1.l1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import w6.p_2

@Composable
fun rememberPlayer(
    onPlayerCreated: (VideoPlayer) -> Unit = NoOpPlayerAction,
    playerProvider: () -> p_2 = DefaultPlayerProvider(
        LocalContext.current
    )
): VideoPlayer {
    // Read here because composition locals cannot be read inside remember's calculation block.
    val isInEditModeInCompose = l1_2.a_5.current
    // No keys: the player is built once, and later provider or callback changes are ignored.
    return remember {
        if (isInEditModeInCompose) {
            PreviewVideoPlayer()
        } else {
            PickerMode(playerProvider())
                .also(onPlayerCreated)
        }
    }
}
