/*
 * Formats a JSON primitive holding an ISO zoned date-time with the renderer's long formatter, and
 * gives an empty string when parsing fails.
 */
package app.report4

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

internal class DateFormatter(
    private val renderer: ReportSections
) : (JsonPrimitive) -> String {
    override fun invoke(primitive: JsonPrimitive): String {
        return primitive.contentOrNull.parseZonedDateTime()?.let {
            renderer.getLongDateTimeFormatter().format(it)
        }.orEmpty()
    }
}
