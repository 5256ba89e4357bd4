package app.report4

import java.time.Duration
import kotlinx.coroutines.CoroutineScope

/**
 * Returns a block that passes [durations] in milliseconds, together with [videoId], to [loader].
 *
 * @param loader the [TimestampLoader] to call.
 * @param videoId the id the timestamps belong to.
 * @param durations the timestamps to load.
 * @return the block, which yields the loader's result.
 */
fun saveDurations(loader: TimestampLoader, videoId: String, durations: List<Duration>): suspend CoroutineScope.() -> Any? = {
    loader.loadTimestamps(videoId, ArrayList(durations.map { it.toMillis() }))
}
