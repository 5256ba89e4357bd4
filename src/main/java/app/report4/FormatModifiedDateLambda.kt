/*
 * Same conversion as for creation dates, applied to the modified date: long date-time text, or an
 * empty string when parsing fails.
 */
package app.report4

import json.asString
import kotlinx.serialization.json.JsonPrimitive

class FormatModifiedDateLambda(
    private val renderer: MediaObjectSection
) : (JsonPrimitive) -> String {
    override fun invoke(primitive: JsonPrimitive): String {
        return primitive.asString().let {
            parseZonedDateTime(it)?.let { renderer.getLongDateTimeFormatter().format(it) }
        } ?: ""
    }

}
