/*
 * Contract for deriving a cache key from a UUID and rendering a report into a cache directory,
 * giving a nullable string.
 */
package app.report3

import kotlinx.serialization.json.JsonObject
import java.nio.file.Path
import java.util.Locale
import java.util.UUID

interface ReportRenderer {
    fun cacheKeyOf(id: UUID): String

    suspend fun renderReport(
        jsonPayload: JsonObject?,
        filePath: String,
        locale: Locale,
        themeStyle: String?,
        reportId: String,
        cacheDir: Path,
    ): String?
}
