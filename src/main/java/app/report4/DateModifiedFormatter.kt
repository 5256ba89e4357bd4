/*
 * Formats a JSON date value with the report's long date-time formatter, returning an empty string
 * when parsing yields null.
 */
package app.report4

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

class DateModifiedFormatter(private val formatter: ReportSections): (JsonPrimitive) -> String
{
    override fun invoke(value: JsonPrimitive): String
    {
        return value.contentOrNull.parseZonedDateTime()?.let {
            formatter.getLongDateTimeFormatter().format(
                it
            )
        } ?: ""
    }
}
