package app.report4

import kotlinx.serialization.json.JsonPrimitive
import ki.JsonHelper

internal class JsonTimeFormatter(
    private val owner: AudioSection,
) : (JsonPrimitive) -> String by {

    /**
     * Uses the owner's time formatter; when parsing yields null the result is an empty string.
     */
    parseZonedDateTime(
        JsonHelper.stringOrNull(
            it
        )
    )
        ?.let(
            owner.timeFormatter()::format
        )
        .orEmpty()
}
