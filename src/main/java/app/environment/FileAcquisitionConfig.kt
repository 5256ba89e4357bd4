/*
 * Holds the inputs for acquiring one file: context, base and absolute paths and expected SHA-256
 * hash, plus an optional NTP source, retry delays and origin that are set after construction.
 */
package app.environment

import android.content.Context
import java.nio.file.Path
import java.time.Duration

class FileAcquisitionConfig(
    val context: Context,
    val basePath: Path,
    val absolutePath: Path,
    val expectedSha256: String,
) {
    var ntpSource: NtpSync? = null
    var retryDelays: List<Duration>? = null
    var origin: FileOrigin? = null
}
