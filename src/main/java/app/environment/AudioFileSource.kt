/*
 * Describes one audio file. The context, paths and expected hash are required, while the time
 * sync, highlight times and origin are optional and set after construction.
 */
package app.environment

import android.content.Context

import java.nio.file.Path
import java.time.Duration

class AudioFileSource(
    val context: Context,
    val basePath: Path,
    val absolutePath: Path,
    val expectedSha256: String
) {
    var ntpSync: NtpSync? = null
    var highlightTimestamps: List<Duration>? = null
    var origin: FileOrigin? = null
}
