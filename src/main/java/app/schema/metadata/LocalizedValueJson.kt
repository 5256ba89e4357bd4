/*
 * Writes a value under key as a JSON-LD language-tagged object, taking its language from the
 * locale's BCP 47 tag.
 */
package app.schema.metadata

import java.util.Locale
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

fun JsonObjectBuilder.putLocalizedValue(key: String, value: String, locale: Locale) {
    putJsonObject(key) {
        put("@value", value)
        put("@language", locale.toLanguageTag())
    }
}
