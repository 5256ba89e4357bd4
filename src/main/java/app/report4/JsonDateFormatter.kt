package app.report4

import kotlinx.serialization.json.JsonPrimitive
import ki.JsonHelper

internal class JsonDateFormatter(
    private val owner: AudioSection,
) : (JsonPrimitive) -> String by {

    /**
     * Uses the owner's time formatter; a null parse result becomes an empty string.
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
