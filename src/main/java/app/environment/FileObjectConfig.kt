/*
 * Holds the inputs for describing one file object: context, paths and expected SHA-256, plus an
 * optional NTP source and origin.
 */
package app.environment

import android.content.Context
import java.nio.file.Path

class FileObjectConfig(
    val context: Context,
    val basePath: Path,
    val absolutePath: Path,
    val expectedSha256: String,
) {
    var ntpSource: NtpSync? = null
    var origin: FileOrigin? = null
}
