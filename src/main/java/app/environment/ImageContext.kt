/*
 * Carries the inputs ImageObjectBuilder needs. The mutable timeSource and origin are set after
 * construction, and their keys are omitted while they are null.
 */
package app.environment

import android.content.Context
import app.flows.item.AiAnalysis
import java.nio.file.Path

class ImageContext(
    val context: Context,
    val basePath: Path,
    val absolutePath: Path,
    val expectedSha256: String,
    val aiAnalysis: AiAnalysis?,
) {
    var timeSource: NtpSync? = null
    var origin: FileOrigin? = null
}
