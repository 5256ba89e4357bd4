/*
 * Formats a JSON primitive's date-time content with the owner's timeFormatter, returning an empty
 * string when content is null or unparseable.
 */
package app.report4

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

internal class JsonTimeFormatter(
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
