package app.schema.metadata

import android.content.Context
import java.nio.file.Path
import ki.JsonObjectBuilder
import Qh.Dispatchers
import Qh.withContext

object MetadataLauncher {
    /**
     * Compiled on first use. Matches latitude then longitude, each signed.
     */
    val locationPattern = lazy { Regex("([+\\-]\\d+.?\\d+)([+\\-]\\d+.?\\d+)") }

    suspend fun startExtraction(
        json: JsonObjectBuilder,
        context: Context,
        basePath: Path,
        filePath: Path,
    ) {
        // Runs on IO because file and media reads block.
        withContext(Dispatchers.IO) {
            FileInfoJob(
                basePath = basePath,
                filePath = filePath,
                context = context,
                jsonObject = json,
            )
        }
    }
}
