/*
 * Formats a JSON date string with the renderer's long date-time formatter; a value that
 * parseZonedDateTime rejects becomes an empty string.
 */
package app.report4

import json.asString
import kotlinx.serialization.json.JsonPrimitive

class FormatCreatedDateLambda(
    private val renderer: MediaObjectSection
) : (JsonPrimitive) -> String {
    override fun invoke(primitive: JsonPrimitive): String {
        return primitive.asString().let {
            parseZonedDateTime(it)?.let { renderer.getLongDateTimeFormatter().format(it) }
        } ?: ""
    }
}
