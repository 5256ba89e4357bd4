/*
 * Loads small thumbnails for a list of timestamps into a Compose-observable map keyed by list
 * index, filling each entry asynchronously as its frame decodes.
 */
package app.media2

import androidx.compose.runtime.snapshots.SnapshotStateMap
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.launch

@Composable
fun loadFrames(
    videoPath: Path,
    frames: List<Duration>,
    frameCache: FrameCache
): SnapshotStateMap<Int, Bitmap> {
    // The map is recreated only when the path or cache changes, so a new frames list overwrites
    // entries by index.
    val cache = remember(videoPath, frameCache) { SnapshotStateMap<Int, Bitmap>() }

    // Each timestamp gets its own child coroutine, and a null extraction simply leaves that index
    // absent.
    LaunchedEffect(videoPath, frames, frameCache) {
        frames.forEachIndexed { index, frameTime ->
            launch {
                extractScaledFrame(
                    path = videoPath,
                    duration = frameTime,
                    frameCache = frameCache,
                    targetWidth = 32
                )?.let { bitmap ->
                    cache[index] = bitmap
                }
            }
        }
    }

    return cache
}
