/*
 * Turns a JSON primitive holding a date-time string into text through the owner's timeFormatter;
 * null or unparseable input gives an empty string.
 */
package app.report4

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

internal class JsonDateFormatter(
    private val owner: AudioSection,
) : (JsonPrimitive) -> String by {

    parseZonedDateTime(
        (
            it.contentOrNull
        )
    )
        ?.let(
            owner.timeFormatter()::format
        )
        .orEmpty()

}
