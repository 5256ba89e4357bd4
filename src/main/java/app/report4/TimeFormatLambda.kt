/*
 * Turns a JSON primitive's string into a long date-time through the section's formatter; JSON null
 * or a null parse result yields an empty string.
 */
package app.report4

import kotlinx.serialization.json.contentOrNull as stringContent
import kotlinx.serialization.json.JsonPrimitive

class TimeFormatLambda(val section: ReportSections) : Function1<JsonPrimitive, String> {
    override fun invoke(invoke: JsonPrimitive): String {
        val time = invoke.stringContent.parseZonedDateTime()?.let { section.getLongDateTimeFormatter().format(it) }
        return time ?: ""
    }
}
