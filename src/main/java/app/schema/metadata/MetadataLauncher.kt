/*
 * Starts metadata extraction for one file by moving the fileInfoJob call onto the IO dispatcher,
 * suspending the caller until that call returns.
 */
package app.schema.metadata

import android.content.Context
import java.nio.file.Path
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MetadataLauncher {
    /**
     * Compiled once on first use, the pattern captures two signed numbers, e.g. "+37.77-122.41"
     * gives "+37.77" and "-122.41".
     */
    val locationPattern = lazy { Regex("([+\\-]\\d+.?\\d+)([+\\-]\\d+.?\\d+)") }

    suspend fun startExtraction(
        json: JsonObjectBuilder,
        context: Context,
        basePath: Path,
        filePath: Path,
    ) {
        withContext(Dispatchers.IO) {
            fileInfoJob(
                basePath = basePath,
                filePath = filePath,
                context = context,
                json = json,
            )
        }
    }
}
