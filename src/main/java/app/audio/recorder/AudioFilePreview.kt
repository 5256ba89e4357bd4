package app.audio.recorder

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.media2.rememberPlayer
import java.time.Duration

/**
 * A recorded clip: its player, its waveform (when there is one) filled as it plays and tapped to
 * seek, and the played time. PreviewContent draws it on the states held here.
 */
@Composable
fun AudioFilePreview(modifier: Modifier, uri: Uri, bitmap: Bitmap?) {
    val player = rememberPlayer(playerProvider = PlayerFactory(LocalContext.current))
    DisposableEffect(player) { onDispose { MediaPlayerReleaser(player) } }
    val duration = remember { mutableStateOf(Duration.ZERO) }
    val progress = remember { mutableFloatStateOf(0f) }
    val label = remember { mutableStateOf("") }
    val seekProgress = remember { mutableFloatStateOf(0f) }
    Column(modifier) {
        with(PreviewContent(player, uri, bitmap, duration, progress, label, seekProgress)) { Content() }
        Text(label.value, style = MaterialTheme.typography.labelMedium)
    }
}
